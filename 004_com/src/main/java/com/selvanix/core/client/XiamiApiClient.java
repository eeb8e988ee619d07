/*
 * Sends signed HTTP calls to the SDK endpoint and keeps an OAuth2 credential for them. request
 * refreshes an expired token and adds method and version. buildParams then flattens the parameters
 * into the url, adds api key, call id and a signature from getApiSig, and appends the access
 * token. Context, key, signer and user id are static, so each new instance replaces them for all
 * others.
 */
package com.selvanix.core.client;

import android.content.Context;
import android.util.Pair;

import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenErrorResponse;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.selvanix.core.api.DataSigner;
import com.selvanix.core.exception.InvalidTokenException;
import com.selvanix.core.util.HostConfig;
import com.selvanix.core.util.LogUtil;
import com.selvanix.core.util.SdkInfo;
import com.selvanix.core.util.TimeUtil;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XiamiApiClient
{
  /**
   * These urls are built once from HostConfig.API_HOST when the class loads; later changes to
   * ENDPOINT do not update TOKEN_URL or the page urls.
   */
  public static String ENDPOINT = "https://" + HostConfig.API_HOST + "/sdk";
  public static String TOKEN_URL = ENDPOINT + "/oauth2/token";
  public static String ACCOUNT_PAGE_URL = ENDPOINT + "/third/account";
  public static String DETAIL_PAGE_BASE_URL = "/third/detail-web";
  public static String DETAIL_PAGE_URL = ENDPOINT + DETAIL_PAGE_BASE_URL;
  public static final String ERR_TOKEN_NOT_EXIST = "token_not_exist";
  public static final String ERR_INVALID_GRANT = "invalid_grant";
  private static Context context;
  private static String apiKey;
  private static DataSigner signer;
  private static String userId;
  static final com.google.api.client.c.a.a_2 jsonFactory = new com.google.api.client.c.a.a_2();
  private AuthorizationFlow authFlow;
  private final int connectTimeoutMs = 8000;
  private final int readTimeoutMs = 60000;
  private Credential credential = null;
  private final String apiVersion = "1.1";
  private String deviceId;
  private int appVersion = 1;
  private String appVersionName;
  String userAgent = SdkInfo.USER_AGENT;

  public XiamiApiClient(String apiKey, Context context, String appSecret, DataSigner signer)
  {
    this(apiKey, context, appSecret, signer, "NONE");
  }

  public XiamiApiClient(String apiKey, Context context, String appSecret, DataSigner signer, String userId)
  {
    // These statics are shared by every instance; the latest constructor call wins.
    XiamiApiClient.context = context;
    // The static apiKey takes the appSecret value; it serves as the OAuth client id, with no
    // client secret, and as the api_key url parameter.
    XiamiApiClient.apiKey = appSecret;
    XiamiApiClient.signer = signer;
    XiamiApiClient.userId = userId;
    
    authFlow = new AuthorizationFlow.Builder(BearerToken.authorizationHeaderAccessMethod(), createHttpTransport(), jsonFactory, new GenericUrl(TOKEN_URL), new ClientParametersAuthentication(XiamiApiClient.apiKey, null), XiamiApiClient.apiKey).setCredentialStore(new LocalCredentialStore(context, signer)).build();
    try
    {
      // If loading fails, the credential stays null: requests then carry no access_token and
      // checkToken never refreshes.
      this.credential = authFlow.loadCredential(userId);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * A new transport is built on every call, so a proxy set later through ProxyProvider is used by
   * the next request.
   */
  private static HttpTransport createHttpTransport() {
    HttpTransport httpTransport = null;
    Proxy proxy = ProxyProvider.getProxy();
    if (null != proxy)
    {
      NetHttpTransport.Builder builder = new NetHttpTransport.Builder().setProxy(proxy);
      httpTransport = builder.build();
    }
    else
    {
      httpTransport = new NetHttpTransport.Builder().build();
    }
    return httpTransport;
  }

  /**
   * Example: with appVersionName "2.0" and appVersion 5, the agent is USER_AGENT + "/Xiami_SDK 2.0
   * build5"; before a name is set, the name part reads "null".
   */
  private void updateUserAgent() {
    userAgent = String.format("%s/Xiami_SDK %s build%d", new Object[] { SdkInfo.USER_AGENT, this.appVersionName, Integer.valueOf(this.appVersion) });
  }

  private HttpRequestFactory createRequestFactory2() {
    return createHttpTransport().createRequestFactory(new ClientRequestInitializer(this));
  }

  /**
   * params is changed in place: device_id, api_key and call_id are added so the signature covers
   * them, while the access token is added after signing and is not signed.
   */
  private GenericUrl buildParams(String baseUrl, Map<String, Object> params, String deviceId)
  {
    GenericUrl url = new GenericUrl(baseUrl);
    for (Map.Entry entry : params.entrySet()) {
      Object value = entry.getValue();
      // A list value must hold Pairs with String first members. An empty list sends the key with
      // an empty value; otherwise each pair becomes key[first]=second, e.g. "tags" with ("a","x")
      // gives tags[a]=x.
      if ((value instanceof List<?>)) {
        List value2 = (List)value;
        if (value2.isEmpty()) {
          url.set((String)entry.getKey(), "");
        }
        else
        {
          for (Pair pair2 : (List<Pair>)value2)
          {
            url.set((String)entry.getKey() + "[" + (String)pair2.first + "]", pair2.second);
          }
        }
      } else {
        url.set((String)entry.getKey(), value);
      }
    }
    if (deviceId != null) {
      url.set("device_id", deviceId);
      params.put("device_id", deviceId);
    }

    url.set("api_key", apiKey);
    long time = System.currentTimeMillis();
    url.set("call_id", Long.valueOf(time));
    params.put("api_key", apiKey);
    params.put("call_id", Long.valueOf(time));

    url.set("api_sig", getApiSig(params));

    if (credential != null) {
      url.set("access_token", credential.getAccessToken());
    }

    return url;
  }

  // the access token is left out of logged urls
  private static String toLogString(GenericUrl url) {
    GenericUrl safeUrl = url.clone();
    safeUrl.remove("access_token");
    return safeUrl.build();
  }

  /**
   * Builds one string from all entries in KeyComparator order and has the signer sign it with the
   * stored context; being static, it uses whichever signer the last constructor set.
   */
  public static String getApiSig(Map<String, Object> params)
  {
    Map sortedMap = new TreeMap(new KeyComparator());
    sortedMap.putAll(params);

    Iterator iterator = sortedMap.entrySet().iterator();
    StringBuilder buf = new StringBuilder();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry)iterator.next();
      Object value = entry.getValue();
      // A list adds its key, then each pair's second value joined by commas, without the pair's
      // first; e.g. key "ids" with ("a","1"),("b","2") adds "ids1,2", and an empty list adds only
      // "ids".
      if ((value instanceof List<?>)) {
        List list = (List)value;
        buf.append((String)entry.getKey());
        int size = list.size();
        for (int i = 0; i < size; i++) {
          Pair o = (Pair)list.get(i);
          buf.append((String)o.second);
          if (i < size - 1) {
            buf.append(",");
          }
        }
      } else {
        buf.append((String)entry.getKey() + entry.getValue());
      }
    }
    return signer.getSignedData(context, buf.toString());
  }

  /**
   * Does nothing without a credential; refreshes once the synced clock has reached or passed the
   * expiry, so a token at exactly its expiry time is renewed.
   */
  public void checkToken() throws InvalidTokenException, IOException {
    if (this.credential != null) {
      if (TimeUtil.getCurrentSyncMills() >= this.credential.getExpirationTimeMilliseconds())
      {
        LogUtil.d("old access token expired,refresh ....");
        refreshToken();
      }
    }
  }

  /**
   * Exchanges the stored refresh token and stores the new credential under the static userId.
   * Error token_not_exist or invalid_grant becomes InvalidTokenException and another code is
   * rethrown; an error without details is only printed, leaving the old credential.
   */
  public void refreshToken() throws InvalidTokenException, IOException {
    try {
      TokenResponse resp = authFlow.refreshTokenRequest(this.credential.getRefreshToken()).execute();
      this.credential = authFlow.createAndStoreCredential(resp, userId);
      LogUtil.d("refresh by refresh token successed");
    } catch (TokenResponseException e) {
      e.printStackTrace();
      TokenErrorResponse err = e.getDetails();
      if (err != null) {
        String errCode = err.getError();
        LogUtil.d("token response err:" + errCode);
        if (("token_not_exist".equals(errCode)) || ("invalid_grant".equals(errCode))) {
          LogUtil.d("refresh by refresh token fail.");
          throw new InvalidTokenException();
        }
        throw e;
      }
    }
  }

  public HttpResponse request(String method, Map<String, Object> params, String httpRequestType, HttpContent content)
    throws InvalidTokenException, IOException
  {
    try
    {
      // Only invalid_grant from a token exception stops the call; other token errors, argument and
      // security exceptions are logged, and the request goes on with the current credential.
      checkToken();
    } catch (TokenResponseException e) {
      e.printStackTrace();
      TokenErrorResponse err = e.getDetails();
      String errCode = err.getError();
      LogUtil.e("error:" + errCode);
      if ("invalid_grant".equals(errCode))
        throw new InvalidTokenException();
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
      LogUtil.e("error:" + e.getMessage());
    } catch (SecurityException e) {
      e.printStackTrace();
      LogUtil.e("error:" + e.getMessage());
    }if (params == null)
    {
      params = new HashMap();
    }
    params.put("method", method);
    params.put("v", "1.1");

    // deviceId is read on each call, so setDeviceId takes effect on the next request; null leaves
    // device_id out.
    GenericUrl url = buildParams(ENDPOINT, params, this.deviceId);
    LogUtil.d(toLogString(url));

    HttpRequest request = createRequestFactory2().buildRequest(httpRequestType, url, content);

    HttpResponse response = null;
    // a socket timeout is retried once
    try {
      // Any other IOException, or a second timeout on the retry, goes to the caller.
      response = request.execute();
      LogUtil.v("resp received.");
    } catch (SocketTimeoutException ex) {
      LogUtil.w(toLogString(url) + "\nsocket time out,try again.");
      response = request.execute();
      LogUtil.v("resp received.");
    }
    return response;
  }

  public void setAppVersion(int appVersion) {
    this.appVersion = appVersion;
    updateUserAgent();
  }

  public void setAppVersionName(String appVersionName) {
    this.appVersionName = appVersionName;
    updateUserAgent();
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }
}
