/*
 * Binds each account string in the list to a row showing either the contact's avatar or a
 * two-character text badge, with the name and account beneath it. User details come synchronously
 * from the UI kit's user-info provider, so a row whose user is not yet known shows only the badge
 * and an empty title.
 */
package com.garmevik.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.ui.CircleImageView;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public class SearchFriendAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private List<String> mData;

    private Context mActivity;

    /**
     * The layout passed to the base class must contain icon_img, icon_text and the title view that
     * convert looks up.
     */
    public SearchFriendAdapter(Context context, List<String> data) {
        super(R.layout.search_add_friend_list_adapter, data);
        this.mActivity = context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String str) {
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(str);
        CircleImageView imageView = helper.getView(R.id.icon_img);//头像
        TextView text= helper.getView(R.id.icon_text);//文字头像
        // Example: account "abc123" with no avatar shows "23", and a one-character account shows
        // itself. Each branch sets both visibilities because a recycled row may still carry the
        // other state.
        if(user==null||user.getAvatar()==null||user.getAvatar().equals("")){//无头像时显示账号后两位
            imageView.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            if(str.length()>=2){
                text.setText(str.substring(str.length()-2,str.length()));
            }else {
                text.setText(str);
            }
        }else {
            text.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext,user.getAvatar(),imageView);
        }
       // Without user info, the title is cleared here, so the name and account line only appears
       // for resolved users.
       if(user!=null){
           helper.setText(cc.solart.turbo.R.id.title, user.getName() + " \n" + user.getAccount());
       }else {
           helper.setText(cc.solart.turbo.R.id.title, "");
       }
    }

}
