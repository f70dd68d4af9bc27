/*
 * Plain holder for one share link string, null until the setter is called.
 */
package com.garmevik.bean.shopbean;

public class ShareUrlBean {

   private String shareLinkUrl;

   public String getShareLinkUrl() {
      return shareLinkUrl;
   }

   public void setShareLinkUrl(String shareLinkUrl) {
      this.shareLinkUrl = shareLinkUrl;
   }
}
