/*
 * Callback interface of eleven methods, each handed an untyped Object payload; several also pass
 * context beside it, such as a page number, list position, URL or search text.
 */
package com.neusoft.ssp.api;

public interface TT_RequestListener {
  
    public void notifyClassList(Object obj);
    public void notifyNewsList(Object obj, int pageNum);
    public void notifyRefresh(Object obj, int pageNum);
    /**
     * isLoadMore is an int flag rather than a boolean.
     */
    public void notifyLoadMore(Object obj, int pageNum, int isLoadMore);
    public void notifyRequestPic(Object obj, int position, String url);
    public void notifyDetails(Object obj, int position);
    public void notifyCollect(Object obj, int type, int position);
    public void notifyCollectList(Object obj);
    public void notifySearch(Object obj, String searchText);
    public void notifySearchList(Object obj);
    public void notifyExitApp(Object obj);
}
