/*
 * Passes requests between the SSP protocol layer and a ZARKER_RequestListener, and sends the
 * listener's answers back. onRecvRequest receives an app id, function id, flow id and encoded
 * values, and decodes the first value with SSPProtocol. It fills a Hashtable with funcID, flowID
 * and any decoded fields, then calls the matching listener callback. The listener later hands that
 * same Hashtable to a reply method, which reads flowID and often funcID from it. The reply method
 * encodes its data as a typed protocol string, wraps it with DataParser.createData and passes it
 * to replay. One shared instance comes from getInstance, and a listener must be set before
 * requests arrive.
 */
package com.neusoft.ssp.api;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;
import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

public class SSP_ZARKER_API extends SSP_API
{
	/**
	 * Receives each decoded request. While it is null, onRecvRequest drops every request.
	 * replyWakeUp calls it after replying, so it must be set before that call too.
	 */
	private ZARKER_RequestListener zarkerLisrtener;
	/**
	 * App id written into every message built by the reply methods.
	 */
	private static final String ZARKER_APP_ID = "ZARKER";

	/**
	 * Function ids are compared case-insensitively in onRecvRequest. replyWakeUp, replyPicture and
	 * replyContentPicture also send their own id as the outgoing function id. The other replies
	 * echo the funcID stored in params.
	 */
	private static final String FUNC_ID_EXIT = "exit";
	private static final String FUNC_ID_WAKE_UP = "wakeup";
	private static final String FUNC_ID_PICTURE = "picture";
	private static final String FUNC_ID_ARTICLE = "article";
	private static final String FUNC_ID_ARTICLELIST = "articlelist";
	private static final String FUNC_ID_CONTENTPICTURE = "contentPicture";
	private static final String FUNC_ID_CHANNELLIST = "channellist";
	
    /**
     * Values for notifyConnectStatus; replyWakeUp passes showShadow, which is 0.
     */
    private static int notShowShadow=1;
    private static int showShadow=0;

	/**
	 * Package-private, so code outside this package reaches the object only through getInstance.
	 */
	SSP_ZARKER_API(String appId)
	{
		super(appId);
	}

	public void setListener(ZARKER_RequestListener zarkerLisrtener)
	{
		this.zarkerLisrtener = zarkerLisrtener;
	}

	/**
	 * Returns the one instance held by APIHandler, created with app id ZARKER on the first call.
	 */
	public static SSP_ZARKER_API getInstance()
	{
		return APIHandler.api;
	}

	/**
	 * Nothing happens when no listener is set, when appId or funcId is null, or when funcId
	 * matches none of the known ids. appId is not otherwise compared with ZARKER.
	 */
	@Override
	protected void onRecvRequest(String appId, String funcId, int flowId, String[] typeValue)
	{
		if (this.zarkerLisrtener == null || appId == null || funcId == null)
			return;

		// This table is the request context. Reply methods cast their params argument back to it
		// and read flowID, and most also read funcID, so the listener must return the same object.
		// Hashtable rejects null values, so decoded fields are stored only after the instanceof
		// checks, which also fail on null.
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("funcID", funcId);
		params.put("flowID", flowId);

		// The listener gets no params here; replyWakeUp needs none because it always replies with
		// flow id 0.
		if (funcId.equalsIgnoreCase(FUNC_ID_WAKE_UP))
		{
			Log.v("chuxl", "notifyWakeUp..start");
			this.zarkerLisrtener.notifyWakeUp();
			Log.v("chuxl", "notifyWakeUp..end");
		}
		else if (funcId.equalsIgnoreCase(FUNC_ID_CHANNELLIST))
		{
			this.zarkerLisrtener.notifyChannelList(params);
		}
		else if (funcId.equalsIgnoreCase(FUNC_ID_ARTICLELIST))
		{
			// Only typeValue[0] is decoded and any further entries are ignored. A null array skips
			// the callback entirely.
			if (typeValue != null)
			{
				String str = typeValue[0];
				System.out.println("");
				SSPProtocol sp = SSPProtocol.getInstance();
				System.out.println("");
				Handle handle = sp.sspTrans(str);

				// A null handle or an address of 0 counts as a failed decode, and then no callback
				// is made. The release below runs in both cases.
				if (handle != null && handle.getAddress() != 0)
				{
					// The type string lists the fields in order, s for a string and i for an int.
					// Here that gives the channel id, stored as ID, and an int stored as Num.
					Object[] da = sp.sspDataGetBaseType(handle, "(si)");
					Object getObject1 = da[0];
					Object getObject2 = da[1];
					if ((getObject1 instanceof String) && (getObject2 instanceof Integer))
					{
						String channelID = (String) getObject1;
						int num = ((Integer) getObject2).intValue();
						params.put("ID", channelID);
						params.put("Num", num);
					}

					// Unlike the other decoders, this notifies the listener even when the types do
					// not match. In that case params holds only funcID and flowID.
					this.zarkerLisrtener.notifyArticleList(params);
				}
				// Releases the decoded data once the callback has returned; each decoding branch
				// ends the same way.
				sp.sspDataRelease(handle);
			}
			System.out.println("-------------");
		}
		else if (funcId.equalsIgnoreCase(FUNC_ID_PICTURE))
		{
			if (typeValue != null)
			{
				String str = typeValue[0];

				SSPProtocol sp = SSPProtocol.getInstance();
				Handle handle = sp.sspTrans(str);

				if (handle != null && handle.getAddress() != 0)
				{
					// (ss) gives the channel id and the article id, stored as ChannelID and
					// ArticleID. notifyPicture runs only when both are strings.
					Object[] da = sp.sspDataGetBaseType(handle, "(ss)");
					Object getObject1 = da[0];
					Object getObject2 = da[1];
					if ((getObject1 instanceof String) && (getObject2 instanceof String))
					{
						String channelID = (String) getObject1;
						String articleID = (String) getObject2;
						params.put("ChannelID", channelID);
						params.put("ArticleID", articleID);
						Log.e("jin_x", "api: ChannelID~"+channelID+",ArticleID~"+articleID);

						Log.v("chuxl", "FUNC_ID_PICTURE'data start..");
						this.zarkerLisrtener.notifyPicture(params);
						Log.v("chuxl", "FUNC_ID_PICTURE'data end..");
					}
				}
				sp.sspDataRelease(handle);
			}
			else
			{
				Log.e("jin_x", "api FUNC_ID_PICTURE'data is null");
			}
		}
		else if (funcId.equalsIgnoreCase(FUNC_ID_ARTICLE))
		{
			if (typeValue != null)
			{
				String str = typeValue[0];

				SSPProtocol sp = SSPProtocol.getInstance();
				Handle handle = sp.sspTrans(str);

				if (handle != null && handle.getAddress() != 0)
				{
					// Same (ss) decode and the same keys as the picture branch, but routed to
					// notifyArticle.
					Object[] da = sp.sspDataGetBaseType(handle, "(ss)");
					Object getObject1 = da[0];
					Object getObject2 = da[1];
					if ((getObject1 instanceof String) && (getObject2 instanceof String))
					{
						String channelID = (String) getObject1;
						String articleID = (String) getObject2;
						params.put("ChannelID", channelID);
						params.put("ArticleID", articleID);

						Log.v("chuxl", "notifyPlayLocalSong start..");
						this.zarkerLisrtener.notifyArticle(params);
						Log.v("chuxl", "notifyPlayLocalSong end..");
					}
				}
				sp.sspDataRelease(handle);
			}
		}
		else if (funcId.equalsIgnoreCase(FUNC_ID_CONTENTPICTURE))
		{
			if (typeValue != null)
			{
				String str = typeValue[0];

				SSPProtocol sp = SSPProtocol.getInstance();
				Handle handle = sp.sspTrans(str);

				if (handle != null && handle.getAddress() != 0)
				{
					// (ssi) adds the picture number. The keys here carry a 2 suffix (ChannelID2,
					// ArticleID2) plus PictureNum, so a listener must read these names rather than
					// ChannelID and ArticleID.
					Object[] da = sp.sspDataGetBaseType(handle, "(ssi)");
					Object getObject1 = da[0];
					Object getObject2 = da[1];
					Object getObject3 = da[2];
					if ((getObject1 instanceof String) && (getObject2 instanceof String) && (getObject3 instanceof Integer))
					{
						String channelID2 = (String) getObject1;
						String articleID2 = (String) getObject2;
						int pictureNum = ((Integer) getObject3).intValue();
						params.put("ChannelID2", channelID2);
						params.put("ArticleID2", articleID2);
						params.put("PictureNum", pictureNum);

						Log.v("chuxl", "contentPicure start..");
						this.zarkerLisrtener.notifyContentPicture(params);
						Log.v("chuxl", "contentPicure end..");
					}
				}
				sp.sspDataRelease(handle);
			}
		}
		else if (funcId.equalsIgnoreCase(FUNC_ID_EXIT))
		{
			// Exit passes params on without decoding typeValue.
			this.zarkerLisrtener.notifyExitApp(params);
		}
	}

	
	/**
	 * Answers a wake-up with flow id 0 and a single int 0, then reports connect status 0 to the
	 * listener.
	 */
	public void replyWakeUp()
	{
		// In every hand-written payload here, D is 0 for a plain value and 1 for a tuple or an
		// array. T gives the type and V the value.
		String payload ="{\"D\":0,\"T\":\"i\",\"V\":0}";
		String[] typeValue = {payload};
		String msg = DataParser.createData(0, ZARKER_APP_ID, FUNC_ID_WAKE_UP, typeValue);
		replay(msg);
		this.zarkerLisrtener.notifyConnectStatus(showShadow);
	}
	
	/**
	 * Builds a tuple from typeName and args, then serializes it by calling SSPProtocol's
	 * getStr(Handle) through reflection; setAccessible keeps access checks from stopping the call.
	 * Returns null when a reflection step fails. The handle is released after both success and a
	 * caught failure.
	 */
	private String getProtocolStr(String typeName, Object... args)
	{
	  String res = null;
	  Method method;
	  SSPProtocol sp = SSPProtocol.getInstance();
		Handle handle = sp.sspDataNewBaseType(typeName, args);

	  try
	  {
	    method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
	    method.setAccessible(true);
	    res = (String) method.invoke(sp, handle);
	    
	  }
	  catch (NoSuchMethodException e)
	  {
	  }
	  catch (IllegalAccessException e)
	  {
	  }
	  catch (IllegalArgumentException e)
	  {
	  }
	  catch (InvocationTargetException e)
	  {
	  }
	  sp.sspDataRelease(handle);
	  return res;
	}
	/**
	 * Sends the channel list for a channellist request. params must be the Hashtable built by
	 * onRecvRequest: another type fails the cast, and a missing flowID fails unboxing.
	 */
	public void replyChannelList(Object params, int result, List<ChannelItem> channels)
	{
		Hashtable<String, Object> params_ = (Hashtable<String, Object>) params;
		String funcId = (String) params_.get("funcID");
		int flowId = (Integer) params_.get("flowID");

		// A null list sends a fixed reply with result 1, count 0 and an empty array, whatever
		// result was passed. An empty list takes the normal path, with count 0 and the given
		// result.
		if (channels == null)
		{
			Log.v("chuxl", "replyAlbumList...spaceBaowen..start");
			String payload ="{\"D\":1,\"T\":\"(iiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}";
			String[] typeValue = {payload};
			String msg = DataParser.createData(flowId, ZARKER_APP_ID, funcId, typeValue);
			replay(msg);
			Log.v("chuxl", "replyAlbumList...spaceBaowen..end");
			return;
		}

		SSPProtocol sp = SSPProtocol.getInstance();
		Handle artistHandle = sp.sspDataNewArrayType();
		int chdSize = channels.size();
		for (int i = 0; i < chdSize; i++)
		{
	      // Each channel becomes an (ss) pair, id first and title second, appended in list order.
	      Handle itemHandle = sp.sspDataNewBaseType("(ss)", channels.get(i).ChannelId,channels.get(i).ChannelTitle);
	      sp.dataAddArrayType(artistHandle, itemHandle);
		}
		// (iiv) holds the result, the count and the array; the count is the list size, so three
		// channels give count 3.
		Handle handle = sp.sspDataNewBaseType("(iiv)", result, chdSize, artistHandle);
	  try
	  {
	    String payload;
	    // Serializes with the same reflective getStr call as getProtocolStr. If any reflection
	    // step fails, the catch blocks swallow it and no reply is sent.
	    Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
	    method.setAccessible(true);
	    payload = (String)method.invoke(sp, handle);
	    sp.sspDataRelease(handle);
	  	  String[] typeValue = {payload};
	  	  String msg = DataParser.createData(flowId, ZARKER_APP_ID, funcId, typeValue);
	  	  replay(msg);
	  }
	  catch (NoSuchMethodException e)
	  {
	  }
	  catch (IllegalAccessException e)
	  {
	  }
	  catch (IllegalArgumentException e)
	  {
	  }
	  catch (InvocationTargetException e)
	  {
	  }
	}
	/**
	 * Sends the article list for an articlelist request; params must be the onRecvRequest
	 * Hashtable. channelID and newNum are echoed in the reply.
	 */
	public void replyArticleList(Object params, int result, String channelID, int newNum, List<ArticleItem> articles)
	{
		Hashtable<String, Object> params_ = (Hashtable<String, Object>) params;
		String funcId = (String) params_.get("funcID");
		int flowId = (Integer) params_.get("flowID");
		Log.v("homejo", "replyArticleList start");
		
		// A null list gets a fixed reply: result 1, count 0, the channel id, newNum 0 and an empty
		// array, whatever result and newNum were passed.
		if (articles == null)
		{
			Log.v("chuxl", "replyAlbumList...spaceBaowen..start");
			// escape the id before embedding it into the JSON text
			String safeChannelID = channelID == null ? null : channelID.replace("\\", "\\\\").replace("\"", "\\\"");
			String payload ="{\"D\":1,\"T\":\"(iisiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"s\",\"V\":\""+safeChannelID+"\"},"+
		        "{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}";
			String[] typeValue = {payload};
			String msg = DataParser.createData(flowId, ZARKER_APP_ID, funcId, typeValue);
			replay(msg);
			Log.v("chuxl", "replyAlbumList...spaceBaowen..end");
			Log.v("homejo", "replyArticleList end");
			return;
		}

		SSPProtocol sp = SSPProtocol.getInstance();
		Handle artistHandle = sp.sspDataNewArrayType();
		int chdSize = articles.size();
		Log.v("homejo", "replyArticleList count:"+chdSize);
		for (int i = 0; i < chdSize; i++)
		{
	      // Each article is five strings in this order: id, title, date, classifying, media
	      // source.
	      Handle itemHandle = sp.sspDataNewBaseType("(sssss)", articles.get(i).ArticleID, articles.get(i).ArticleTitle,
	    		  articles.get(i).ArticleDate, articles.get(i).ArticleClassifying, articles.get(i).AricleMediaSource);
	      sp.dataAddArrayType(artistHandle, itemHandle);
		}
		// (iisiv) holds the result, the article count, the channel id, newNum and the array. The
		// count is the list size, which need not equal newNum.
		Handle handle = sp.sspDataNewBaseType("(iisiv)", result, chdSize, channelID, newNum, artistHandle);
	  try
	  {
	    String payload;
	    Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
	    method.setAccessible(true);
	    payload = (String)method.invoke(sp, handle);
	    sp.sspDataRelease(handle);
	  	  String[] typeValue = {payload};
	  	  String msg = DataParser.createData(flowId, ZARKER_APP_ID, funcId, typeValue);
	  	  replay(msg);
	  }
	  catch (NoSuchMethodException e)
	  {
	  }
	  catch (IllegalAccessException e)
	  {
	  }
	  catch (IllegalArgumentException e)
	  {
	  }
	  catch (InvocationTargetException e)
	  {
	  }
		Log.v("homejo", "replyArticleList end");
	}
	/**
	 * Sends one picture for a picture request. Only flowID is read from params, and the outgoing
	 * function id is always picture. filePath and filename appear only in the log.
	 */
	public void replyPicture(Object params, int result, String ChannelID, String ArticleID, String PictureName, Bitmap bitmap,String filePath,String filename)
	{
		Hashtable<String, Object> params_ = (Hashtable<String, Object>) params;
		int flowId = (Integer) params_.get("flowID");
		String imgData = null;

	    if (bitmap != null) 
	    {
	      Log.v("chuxl", "replyNetImgToCar...bitmap != null");
	      ByteArrayOutputStream baos = new ByteArrayOutputStream();
	      // Scales to exactly 100 by 100 whatever the aspect ratio; for example, 400 by 200 uses
	      // factors 0.25 and 0.5.
	      bitmap=zoomImage(bitmap,100,100);
	      // PNG is lossless, so the quality value 70 does not change the output.
	      bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
	      
	      try 
	      {
	        baos.flush();
	        byte[] imgBuf = baos.toByteArray();
	        baos.close();
	        // Base64.DEFAULT breaks its output into lines, so the encoded text contains newline
	        // characters.
	        imgData = Base64.encodeToString(imgBuf, Base64.DEFAULT);
	        Log.e("img loader", "reply length:"+imgData.length()+",buf length: "+imgBuf.length +"<"+filePath+":"+filename+">:"+PictureName);
	      } 
	      catch (IOException e) 
	      {
	        Log.v("chuxl", "IOException:" + e.getMessage());
	      }

	    }
        
        // Replaces everything from the first dot with .png to match the PNG data. For example,
        // cover.jpg becomes cover.png, a.b.jpg becomes a.png, and a name with no dot just gains
        // .png. A null name stays null.
        if(PictureName!=null){
        	PictureName=PictureName.split("\\.")[0].toString()+".png";
        }
        Log.e("jin_x", "replyPicture PictureName:"+PictureName);
	    if (imgData != null) 
	    {
	      Log.e("jin_x", "replyPicture :"+result+",ChannelID:"+ChannelID+",ArticleID:"+ArticleID+",PictureName:"+PictureName);
	      
	      String[] typeValue = new String[1];
	      // (issss) holds the result, channel id, article id, picture name and image data.
	      typeValue[0]=getProtocolStr("(issss)", result,ChannelID,ArticleID,PictureName,imgData);
	      
	      Log.v("chuxl", "replyNetImgToCar...start");
	      String msg = DataParser.createData(flowId, ZARKER_APP_ID, FUNC_ID_PICTURE, typeValue);
	      replay(msg);
	      Log.v("chuxl", "replyNetImgToCar...end");
	    } 
	    else
	    {
	      Log.e("jin_x", "replyPicture :"+result+",ChannelID:"+ChannelID+",ArticleID:"+ArticleID);
	      
	      String[] typeValue = new String[1];
	      // Without image data, the name and the data are both sent as empty strings, even when
	      // PictureName was given.
	      typeValue[0]=getProtocolStr("(issss)", result,ChannelID,ArticleID,"","");
	      
	      Log.v("chuxl", "replyNetImgToCar...failBaowen..start");
	      String msg = DataParser.createData(flowId, ZARKER_APP_ID, FUNC_ID_PICTURE, typeValue);
	      
	      replay(msg);
	      Log.v("chuxl", "replyNetImgToCar...failBaowen..end");
	    }
	    
	}
	
	/**
	 * Sends article content for an article request as a list of type and content pairs; params
	 * must be the onRecvRequest Hashtable.
	 */
	public void replyArticle(Object params, int result, String ChannelID, String ArticleID, List<Wap> waps)
	{
		Hashtable<String, Object> params_ = (Hashtable<String, Object>) params;
		String funcId = (String) params_.get("funcID");
		int flowId = (Integer) params_.get("flowID");

		if (waps == null)
		{
			Log.v("chuxl", "replyArtistSongList...spaceBaowen..start");
			// Same (iissv) layout as the filled reply: result 1, count 0, both ids and an empty array.
			String safeChannelID = ChannelID == null ? "" : ChannelID.replace("\\", "\\\\").replace("\"", "\\\"");
			// Null ids are sent as empty strings. Backslashes are escaped before quotes, because
			// the other order would double the backslash added in front of each quote.
			String safeArticleID = ArticleID == null ? "" : ArticleID.replace("\\", "\\\\").replace("\"", "\\\"");
			String payload ="{\"D\":1,\"T\":\"(iissv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"s\",\"V\":\""+safeChannelID+"\"},"+
				"{\"D\":0,\"T\":\"s\",\"V\":\""+safeArticleID+"\"},{\"D\":1,\"T\":\"a\",\"V\":[]}]}";
			String[] typeValue = {payload};
			String msg = DataParser.createData(flowId, ZARKER_APP_ID, funcId, typeValue);
			replay(msg);
			Log.v("chuxl", "replyArtistSongList...spaceBaowen..end");
			return;
		}

		SSPProtocol sp = SSPProtocol.getInstance();
		Handle artistHandle = sp.sspDataNewArrayType();
		int chdSize = waps.size();
		for (int i = 0; i < chdSize; i++)
		{
	      // Each entry is an (ss) pair, WapType first and Wapcontent second.
	      Handle itemHandle = sp.sspDataNewBaseType("(ss)", waps.get(i).WapType,waps.get(i).Wapcontent);
	      sp.dataAddArrayType(artistHandle, itemHandle);
		}
		// (iissv) holds the result, the count, the channel id, the article id and the array.
		Handle handle = sp.sspDataNewBaseType("(iissv)", result, chdSize, ChannelID, ArticleID, artistHandle);
	  try
	  {
	    String payload;
	    Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
	    method.setAccessible(true);
	    payload = (String)method.invoke(sp, handle);
	    sp.sspDataRelease(handle);
	  	  String[] typeValue = {payload};
	  	  String msg = DataParser.createData(flowId, ZARKER_APP_ID, funcId, typeValue);
	  	  replay(msg);
	  	  Log.v("chuxl", "replyArtistSongList...Msg:"+msg);
	  }
	  catch (NoSuchMethodException e)
	  {
	  }
	  catch (IllegalAccessException e)
	  {
	  }
	  catch (IllegalArgumentException e)
	  {
	  }
	  catch (InvocationTargetException e)
	  {
	  }
	}
	/**
	 * Scales each axis by its own factor to reach exactly newWidth by newHeight, so the aspect
	 * ratio is not kept. For example, taking 400 by 200 to 100 by 100 uses 0.25 and 0.5. The true
	 * flag asks createBitmap to filter while scaling.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
	          double newHeight) {
	        // 获取这个图片的宽和高
	        float width = bgimage.getWidth();
	        float height = bgimage.getHeight();
	        // 创建操作图片用的matrix对象
	        Matrix matrix = new Matrix();
	        // 计算缩放比例
	        float scaleWidth = ((float) newWidth) / width;
	        float scaleHeight = ((float) newHeight) / height;
	        // 设置缩放比例
	        matrix.postScale(scaleWidth, scaleHeight);
	        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
	        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
	                (int) height, matrix, true);
	        return bitmap;
	    }
	
	/**
	 * Scales both axes by the same factor; 0.5 on 4000 by 3000 gives 2000 by 1500.
	 */
	public static Bitmap scaleImage(Bitmap org, float scale) 
	{
	    int width = org.getWidth();
	    int height = org.getHeight();
	    // A scale of 0 is treated as 1, so the size is kept.
	    if (scale == 0) {
	      scale = 1;
	    }
	    //设置默认值
	    
	    Matrix matrix = new Matrix();
	    matrix.postScale(scale, scale); //长和宽放大缩小的比例
	    return Bitmap.createBitmap(org, 0, 0, width, height, matrix, true);
	}
	
	/**
	 * Sends one content picture for a contentPicture request. Unlike replyPicture, the bitmap
	 * keeps its size unless its encoded form is too large, and PictureNum is echoed in the reply.
	 * The outgoing function id is always contentPicture.
	 */
	public void replyContentPicture(Object params, int result, String ChannelID, String ArticleID, int PictureNum, String PictureName, Bitmap bitmap)
	{
		Hashtable<String, Object> params_ = (Hashtable<String, Object>) params;
		int flowId = (Integer) params_.get("flowID");
		String imgData = null;

	    if (bitmap != null) 
	    {
	      Log.v("chuxl", "replyNetImgToCar...bitmap != null");
	      ByteArrayOutputStream baos = new ByteArrayOutputStream();
	      // The first encoding uses the bitmap at full size; scaling happens only in the loop
	      // below.
	      bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
	      
	      try 
	      {
	        baos.flush();
	        byte[] imgBuf = baos.toByteArray();
	        baos.close();
	        imgData = Base64.encodeToString(imgBuf, Base64.DEFAULT);
	      } 
	      catch (IOException e) 
	      {
	        Log.v("chuxl", "IOException:" + e.getMessage());
	      }
	      
	      // halve the image at most twice while the encoded data is too large
	      int i=2;
	      while(true) 
		  {  
			  // The limit applies to the length of the Base64 text: 1000000 characters. For
			  // example, a 4000 by 3000 image still over the limit is sent at 2000 by 1500, or at
			  // 1000 by 750 after a second halving. After two halvings it is sent even if the text
			  // is still too long.
			  if(imgData.length()>1000000)
			  {
				ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
				bitmap=scaleImage(bitmap, (float) 0.5);
				bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos1);
				try
				{
					baos1.flush();
			        byte[] imgBuf1 = baos1.toByteArray();
					baos1.close();
					imgData = Base64.encodeToString(imgBuf1, Base64.DEFAULT);
				}
				catch (IOException e)
				{
					Log.v("chuxl", "IOException:" + e.getMessage());
				}
			}
			else
			{
				break;
			}
			i--;
			if(i<=0)
				break;
		  }
	    }
        
        // Same renaming as in replyPicture: the part before the first dot, plus .png.
        if(PictureName!=null){
        	PictureName=PictureName.split("\\.")[0].toString()+".png";
        }
        Log.e("jin_x", "replyContentPicture PictureName:"+PictureName);
	    if (imgData != null) 
	    {
	      String[] typeValue = new String[1];
	      // (ississ) holds the result, channel id, article id, picture number, picture name and
	      // image data.
	      typeValue[0]=getProtocolStr("(ississ)", result,ChannelID,ArticleID,PictureNum,PictureName,imgData);
	      
	      Log.v("chuxl", "replyNetImgToCar...start");
	      String msg = DataParser.createData(flowId, ZARKER_APP_ID, FUNC_ID_CONTENTPICTURE, typeValue);
	      replay(msg);
	      Log.v("chuxl", "replyNetImgToCar...end");
	    } 
	    else
	    {
	      String[] typeValue = new String[1];
	      // Without image data only the data field is empty; unlike replyPicture, the picture name
	      // is still sent.
	      typeValue[0]=getProtocolStr("(ississ)", result,ChannelID,ArticleID,PictureNum,PictureName,"");
	      
	      Log.v("chuxl", "replyNetImgToCar...failBaowen..start");
	      String msg = DataParser.createData(flowId, ZARKER_APP_ID, FUNC_ID_CONTENTPICTURE, typeValue);
	      
	      replay(msg);
	      Log.v("chuxl", "replyNetImgToCar...failBaowen..end");
	    }
	    
	}

	/**
	 * Holder for the single instance. The JVM creates it when this class is first used, which is
	 * the first getInstance call. Class initialization runs only once, even with several threads.
	 */
	private static class APIHandler
	{
	    static SSP_ZARKER_API api = new SSP_ZARKER_API("ZARKER");

	    private APIHandler()
	    {
	    }
	}

	/**
	 * Non-static inner class, so it is created from an instance, as in api.new ArticleItem().
	 * replyArticleList sends its five fields in declaration order.
	 */
	public class ArticleItem
	{
	    public String ArticleID;
	    public String ArticleTitle;
	    public String ArticleDate;
	    public String ArticleClassifying;
	    public String AricleMediaSource;

	    public ArticleItem()
	    {
	    }
	}

	/**
	 * Inner class as well. replyChannelList sends ChannelId before ChannelTitle, the reverse of
	 * their declaration order.
	 */
	public class ChannelItem
	{
	    public String ChannelTitle;
	    public String ChannelId;

	    public ChannelItem()
	    {
	    }
	}

	/**
	 * Inner class holding one entry of an article reply; replyArticle sends WapType and then
	 * Wapcontent.
	 */
	public class Wap
	{
	    public String WapType;
	    public String Wapcontent;

	    public Wap()
	    {
	    }
	}
}
