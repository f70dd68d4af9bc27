/*
 * Wraps a single Posts string, which is null until setPosts is called.
 */
package com.garmevik.bean.backBean;

public class PostsListGroup {
    private String Posts;

    public String getPosts() {
        return Posts;
    }

    public void setPosts(String posts) {
        Posts = posts;
    }
}
