/*
 * Bridges requests that arrive under the "TT_News" app ID to a registered listener, and turns the
 * listener's answers into reply messages. onRecvRequest matches the function ID. It puts the
 * funcID and flowID into a Hashtable, adds a type ID or image URL decoded from the first data
 * string, and hands that table to the listener. The listener later passes the same table to a
 * reply method, which reads funcID and flowID back so the reply goes to the same flow. Each reply
 * builds a native SSP data handle, converts it to a string through SSPProtocol's non-public
 * getStr, releases the handle, wraps the string with DataParser.createData and sends it with
 * replay.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;

public class SSP_TT_NEWS_API extends SSP_API {

    private static final String FUNC_ID_TT_NEWS_TYPE = "FUNC_ID_TT_NEWS_TYPE";

    private static final String FUNC_ID_TT_NEWS_LIST_BY_TYPE = "FUNC_ID_TT_NEWS_LIST_BY_TYPE";

    private static final String FUNC_ID_TT_NEWS_DETAIL_IMAGE = "FUNC_ID_TT_NEWS_DETAIL_IMAGE";

    /**
     * Stays null until setListener is called; while it is null, onRecvRequest drops every request.
     */
    private TT_NEWS_RequestListener tt_news_listener = null;

    private static final String NEWS_APP_ID = "TT_News";

    SSP_TT_NEWS_API(String appID) {
        super(appID);
    }

    /**
     * Returns the one instance held by the nested holder class, which is created the first time
     * this method runs.
     */
    public static SSP_TT_NEWS_API getInstance() {
        return APIHandler.api;
    }

  private static class APIHandler {
    static SSP_TT_NEWS_API api = new SSP_TT_NEWS_API(NEWS_APP_ID);
  }

  /**
   * Creates an item bound to this API instance; replyTTNewsListByType serializes a list of these.
   */
  public NewsItem newsItemNew(){
      return (new NewsItem(this));
  }
  
    @Override
    protected void onRecvRequest(String appID, String funcID, int flowID,
            String[] datas) {

        Log.v("xy", "ccccc->datas:" + (null == datas ? 0 : datas.length));
        for (int i = 0; null != datas && i < datas.length; i++) {
          Log.v("xy", "ccccc->datas:" + i + ":" + datas[i]);
        }

        Log.v("xy", "ccccc->appID:" + appID);
        Log.v("xy", "ccccc->funcID:" + funcID);
        Log.v("xy", "ccccc->flowID:" + flowID);

        // A request with no listener, app ID or function ID is dropped. Function IDs are compared
        // case-insensitively, and an unmatched one is also ignored.
        if (tt_news_listener != null && appID != null && funcID != null) {

            Log.v("xy", "if..................");

            // flowID is stored boxed; the reply methods unbox it with a cast, so a table without a
            // flowID entry would throw there.
            Hashtable flagsTbl = new Hashtable();
            flagsTbl.put("funcID", funcID);
            flagsTbl.put("flowID", flowID);

            if (funcID.equalsIgnoreCase(FUNC_ID_TT_NEWS_TYPE)) {

                Log.v("xy", "FUNC_ID_TT_NEWS_TYPE ssplib start");

                tt_news_listener.notifyTTNewsType(flagsTbl);

                Log.v("xy", "FUNC_ID_TT_NEWS_TYPE ssplib end");

            } else if (funcID.equalsIgnoreCase(FUNC_ID_TT_NEWS_LIST_BY_TYPE)) {

                // With no data, or when decoding fails, the listener is still notified, but the
                // table has no typeID entry.
                if (datas != null && datas.length > 0) {

                    Log.v("xy", "datas != null");

                    String value = datas[0];

                    SSPProtocol sst2ob = SSPProtocol.getInstance();
                    // sspTrans decodes the transported string into a native handle; a null handle
                    // or a zero address means nothing usable was decoded.
                    Handle handle2 = sst2ob.sspTrans(value);
                    if (null != handle2 && handle2.getAddress() != 0) {

                        Log.v("xy", "handle != null");

                        // The "s" format reads string values, and only the first decoded value is
                        // examined. A value that is not a String leaves typeID empty.
                        Object[] objs = sst2ob.sspDataGetBaseType(handle2, "s");

                        Log.v("xy", "objs.len:" + objs.length);

                        String typeID = "";
                        Object typeIDObj = objs[0];
                        if (typeIDObj instanceof String) {
                            typeID = (String) typeIDObj;
                            flagsTbl.put("typeID", typeID);
                        }

                        // A decoded but empty type ID ends handling here: the listener is not
                        // notified, so no reply is produced for this request.
                        if ("".equals(typeID)) {
                            Log.v("xy", "type and statusid not has");
                            return;
                        }
                        Log.v("xy", "typeID !== ");
                        Log.d("SSP", "notifyPlayInfo");
                    }
                    sst2ob.sspDataRelease(handle2);
                }
                tt_news_listener.notifyTTNewsListByType(flagsTbl);

            } else if (funcID
                    .equalsIgnoreCase(FUNC_ID_TT_NEWS_DETAIL_IMAGE)) {
                // Same decoding as the list request, except the first string is stored under the
                // key "Url" for the image the requester wants.
                if (datas != null && datas.length > 0) {

                    Log.v("xy", "datas != null");

                    String value = datas[0];

                    SSPProtocol sst2ob = SSPProtocol.getInstance();
                    Handle handle2 = sst2ob.sspTrans(value);
                    if (null != handle2 && handle2.getAddress() != 0) {

                        Log.v("xy", "handle != null");

                        Object[] objs = sst2ob.sspDataGetBaseType(handle2, "s");

                        Log.v("xy", "objs.len:" + objs.length);

                        String imageURL = "";
                        Object imageURLObj = objs[0];
                        if (imageURLObj instanceof String) {
                            imageURL = (String) imageURLObj;
                            flagsTbl.put("Url", imageURL);

                        }

                        // An empty URL returns before the listener is called, just as an empty
                        // type ID does above.
                        if ("".equals(imageURL)) {
                            Log.v("xy", "type and statusid not has");
                            return;
                        }
                        Log.v("xy", "typeID !== ");
                        Log.d("SSP", "notifyPlayInfo");
                    }
                    sst2ob.sspDataRelease(handle2);
                }
                Log.v("xy", "FUNC_ID_NEWS_DETAIL_IMAGE ssplib start");

                // Also reached without any "Url" entry when the data was absent or failed to
                // decode.
                tt_news_listener.notifyNewsDetialImage(flagsTbl);

                Log.v("xy", "FUNC_ID_NEWS_DETAIL_IMAGE ssplib end");
            }

        }

        Log.v("xy", "not if ......................");

    }

    /**
     * Answers an image request, using the table that notifyNewsDetialImage received. When ended is
     * 0 and imageData is non-empty, the payload is (ended, url, imageData). Any other case sends
     * (1, url, "") instead. For example, ended=0 with imageData="" takes the second branch and
     * sends code 1 with no image.
     */
    public void replyTTNewsImage(Object replyTable, int ended, String url,
            String imageData) {
        Hashtable table = (Hashtable) replyTable;
        Log.v("xy", "replyTTNewsListByType start....ssplib");
        Log.v("xy", "url:" + url);
        Log.v("xy", "imageData:" + imageData);

        String funcID = (String) table.get("funcID");
        Log.v("xy", "funcID:" + funcID);
        int flowID = (Integer) table.get("flowID");
        // The single & evaluates both operands; that has no side effects here because both are
        // plain boolean tests.
        if (ended == 0 & imageData != null && !"".equals(imageData)) {
            SSPProtocol sspProtocol = SSPProtocol.getInstance();
            Handle handle2 = sspProtocol.sspDataNewBaseType("(iss)", ended, url,
                    imageData);
            Method method;
            try {
                // getStr is not public, so it is looked up by reflection and made accessible. If
                // the lookup or the call throws, the catch swallows the exception and no reply is
                // sent.
                method = SSPProtocol.class.getDeclaredMethod("getStr",
                        new Class[] { Handle.class });
                method.setAccessible(true);
                String protocalStr = (String) method.invoke(sspProtocol,
                        handle2);
                // The handle is released only after getStr has produced its string form.
                sspProtocol.sspDataRelease(handle2);
                String replyString = DataParser.createData(flowID,
                        NEWS_APP_ID, funcID,
                        new String[] { protocalStr });
                Log.v("xy", " reply msg: " + replyString);
                replay(replyString);
            } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e1) {
            }

        }else{
            // The requested URL is echoed back even in the failure reply, so the requester can
            // tell which image failed.
            Log.v("xy", "error.........................else");
            SSPProtocol sspProtocol = SSPProtocol.getInstance();
            Handle handle2 = sspProtocol.sspDataNewBaseType("(iss)", 1, url,
                    "");
            Method method;
            try {
                method = SSPProtocol.class.getDeclaredMethod("getStr",
                        new Class[] { Handle.class });
                method.setAccessible(true);
                String protocalStr = (String) method.invoke(sspProtocol,
                        handle2);
                sspProtocol.sspDataRelease(handle2);
                Log.v("xy", "replay result==1" + protocalStr);
                String replyString = DataParser.createData(flowID,
                        NEWS_APP_ID, funcID,
                        new String[] { protocalStr });
                replay(replyString);
            } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e1) {
            }

        }
    }

    /**
     * Sends a page of news for a list request. Each item becomes a (sssssssiv) record: title,
     * link, description, pubDate, source, author, detail, image count and an array of image URL
     * strings. The records are collected in one array, wrapped as (intCode, addList, count,
     * array). A null or empty list sends (1, addList, 0, empty array), whatever intCode and count
     * were passed.
     */
    public void replyTTNewsListByType(Object replyTable, int intCode,
            int count, String addList,
            ArrayList<NewsItem> newsItemList) {
        Hashtable table = (Hashtable) replyTable;
        Log.v("xy", "replyNewsList start....ssplib");
        String funcID = (String) table.get("funcID");
        int flowID = (Integer) table.get("flowID");

        if (newsItemList != null && newsItemList.size() > 0) {

            SSPProtocol sspProtocol = SSPProtocol.getInstance();
            Handle handle2 = sspProtocol.sspDataNewArrayType();
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            for (int index = 0, size = newsItemList.size(); index < size; index++) {
                String title = newsItemList.get(index).title;
                String link = newsItemList.get(index).link;
                String desc = newsItemList.get(index).description;
                String pubDate = newsItemList.get(index).pubDate;
                String source =  newsItemList.get(index).source;
                // The item's author field fills the sixth string slot of the record.
                String color = newsItemList.get(index).author;
                String detail =  newsItemList.get(index).detail;
                Handle imageHandle = null;
                int imageNum = 0;

                // A new image array is made for every item, even one with no images, so the
                // record's final v slot always has a handle; imageNum then stays 0.
                imageHandle = sspProtocol.sspDataNewArrayType();

                if(newsItemList.get(index).imageList!= null && newsItemList.get(index).imageList.length!=0){
                imageNum = newsItemList.get(index).imageList.length;

               for(int i = 0; i < imageNum; i++)
                {
                 String image=   newsItemList.get(index).imageList[i];
                 Log.v("xy", "image url" + i + " " + image);
                 // Each URL is wrapped as a single "s" value and appended, so the array keeps the
                 // item's image order.
                 Handle handle_image = sspProtocol.sspDataNewBaseType("s",image);
                 sspProtocol.dataAddArrayType(imageHandle, handle_image);
                }
                }
                Handle handle_newsItem = sspProtocol.sspDataNewBaseType(
                        "(sssssssiv)", title,
                        link, desc, pubDate, source, color, detail, imageNum, imageHandle);
                sspProtocol.dataAddArrayType(handle2, handle_newsItem);

            }
            // count is sent exactly as passed and is not taken from the list size. For example, 3
            // items with count 10 send 10.
            Handle handle4 = sspProtocol.sspDataNewBaseType("(isiv)", intCode,
                   addList ,count, handle2);
            Method method;
            try {
                method = SSPProtocol.class.getDeclaredMethod("getStr",
                        new Class[] { Handle.class });
                method.setAccessible(true);
                String protocalStr = (String) method.invoke(sspProtocol,
                        handle4);
                sspProtocol.sspDataRelease(handle4);
                String replyString = DataParser.createData(flowID,
                        NEWS_APP_ID, funcID,
                        new String[] { protocalStr });
                Log.v("xy", " reply msg: " + replyString);
                replay(replyString);
            } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e1) {
            }

        } else {
            Log.v("xy", "error.........................else");

            SSPProtocol sspProtocol = SSPProtocol.getInstance();
            Handle handle2 = sspProtocol.sspDataNewArrayType();
            Log.v("xy", "error.........................else handle...");
            // The failure reply still carries addList and an empty array, so the requester always
            // receives the four-field shape.
            Handle handle4 = sspProtocol.sspDataNewBaseType("(isiv)", 1,
                   addList, 0, handle2);
            Method method;
            try {
                method = SSPProtocol.class.getDeclaredMethod("getStr",
                        new Class[] { Handle.class });
                method.setAccessible(true);
                String protocalStr = (String) method.invoke(sspProtocol,
                        handle4);
                sspProtocol.sspDataRelease(handle4);
                Log.v("xy", "replay result==1" + protocalStr);
                String replyString = DataParser.createData(flowID,
                        NEWS_APP_ID, funcID,
                        new String[] { protocalStr });
                replay(replyString);
            } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e1) {
            }

        }
    }

      /**
       * Replies to a type request with (intCode, count, array of (typeID, typeName) pairs).
       * typeNameList is read at typeIDList's indexes, so it must be at least as long. A null
       * typeIDList throws before anything is sent.
       */
      public void replyTTNewsTypeList(Object replyTable, int intCode,
              String[] typeIDList, String[] typeNameList) {
          Hashtable table = (Hashtable) replyTable;
          Log.v("xy", "replyTtTypeList start");
          String funcID = (String) table.get("funcID");
          Log.v("xy", "replyTypeList startfuncID:" + funcID);
          int flowID = (Integer) table.get("flowID");
          int loopCount = typeIDList.length;
          Log.v("xy", "replyTtTypeList start loopCount:" + loopCount);
          if (loopCount > 0) {
              Log.v("xy", "replyTypeList start SSPProtocol start");
              SSPProtocol sspProtocol = SSPProtocol.getInstance();
              Handle handle2 = sspProtocol.sspDataNewArrayType();
              for (int index = 0; index < loopCount; index++) {
                  String typeID = typeIDList[index];
                  Log.v("xy", "typeId:" + typeID);
                  String typeName = typeNameList[index];
                  Log.v("xy", "typeName:" + typeName);
                  Handle handle_typeInfo = sspProtocol.sspDataNewBaseType("(ss)",
                          typeID, typeName);
                  sspProtocol.dataAddArrayType(handle2, handle_typeInfo);
              }
              // Example: ids {"a","b"} with names {"x","y"} give (intCode, 2, [("a","x"),
              // ("b","y")]).
              Handle handle4 = sspProtocol.sspDataNewBaseType("(iiv)", intCode,
                      loopCount, handle2);
              Method method;
              try {
                  method = SSPProtocol.class.getDeclaredMethod("getStr",
                          new Class[] { Handle.class });
                  method.setAccessible(true);
                  String protocalStr = (String) method.invoke(sspProtocol,
                          handle4);
                  sspProtocol.sspDataRelease(handle4);
                  final String replyString = DataParser.createData(flowID,
                          NEWS_APP_ID, funcID,
                          new String[] { protocalStr });
                  Log.v("xy", " reply msg: " + replyString);
                  replay(replyString);
              } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e1) {
              }
          } else {
              // With zero types, the data string is the literal "{}", and intCode is not sent.
              String replyString = DataParser.createData(flowID, NEWS_APP_ID,
                      funcID, new String[] { "{}" });
              replay(replyString);
          }
      }

    /**
     * Replaces any earlier listener. Passing null makes onRecvRequest ignore requests again.
     */
    public void setListener(TT_NEWS_RequestListener listener) {
        tt_news_listener = listener;
    }
}
