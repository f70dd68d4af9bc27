/*
 * Stores one warehouse as four strings with plain getters and setters: its id, its name, its type
 * and the id of its store. Fields that are left unset are null.
 */
package com.garmevik.bean.backBean;

/**
 * One warehouse of a store (RepositoryListGroup of BackListBean, request 18007). Pickers hand it
 * between screens as JSON.
 */
public class WareHouseBean {
    /**
     * The id is held as a string, and nothing here checks that it is set or numeric.
     */
    private String RepositoryId;
    private String Repository;
    private String RepType;
    private String StoreId;

    public String getRepositoryId() {
        return RepositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        RepositoryId = repositoryId;
    }

    public String getRepository() {
        return Repository;
    }

    public void setRepository(String repository) {
        Repository = repository;
    }

    public String getRepType() {
        return RepType;
    }

    public void setRepType(String repType) {
        RepType = repType;
    }

    public String getStoreId() {
        return StoreId;
    }

    /**
     * Stores the value unchanged; nothing checks that it matches the current store.
     */
    public void setStoreId(String storeId) {
        StoreId = storeId;
    }
}
