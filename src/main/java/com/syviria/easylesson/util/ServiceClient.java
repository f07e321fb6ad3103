/*
 * Wraps the app's remote SOAP service calls. Most public methods pack their arguments into
 * numbered JSON "ParaN" fields and encrypt and Base64-encode them through encodeParams. They send
 * the result with one of the invokeSoap helpers, then decrypt the named result property with
 * CipherUtil before reading it as JSON. Responses usually carry an "HResult" code, where 0 mostly
 * means success, and a "ResultData" array that is mapped into model objects. Each SOAP call blocks
 * on the network with a 15000 ms timeout, and most failures come back as an empty string, null,
 * false or -1 rather than as an exception. Some results are also cached: classifications and book
 * lists in files under the book storage path, provinces through AppHelper, and book registration
 * outcomes in shared preferences.
 */
package com.syviria.easylesson.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.Advertising;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.City;
import com.syviria.easylesson.model.ClassContentList;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.model.ClassInfoForStudent;
import com.syviria.easylesson.model.CommentUpNum;
import com.syviria.easylesson.model.Course;
import com.syviria.easylesson.model.CourseTeachePair;
import com.syviria.easylesson.model.HttpCallbackInterface;
import com.syviria.easylesson.model.InviteCode;
import com.syviria.easylesson.model.LoadObject;
import com.syviria.easylesson.model.Major;
import com.syviria.easylesson.model.Message;
import com.syviria.easylesson.model.MessageSent;
import com.syviria.easylesson.model.MsgAndReplyNum;
import com.syviria.easylesson.model.Province;
import com.syviria.easylesson.model.Qualification;
import com.syviria.easylesson.model.School;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.model.StudentBaseInfo;
import com.syviria.easylesson.model.TeacherDetail;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.model.VersionInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ServiceClient {

	/**
	 * Single shared instance, created lazily by getInstance and kept for the life of the process.
	 */
	private static ServiceClient instance = null;

	/**
	 * Created on the first getHttpClient call and then reused; loadCoverImage makes its own
	 * FinalHttp instead of using this one.
	 */
	private FinalHttp httpClient = null;

    /**
     * Endpoint used only by getAdvertisings and synchronizeAll; every other SOAP call in this
     * class goes to SERVICE_URL.
     */
    private final static String SERVICE_URL_New = "http://192.168.0.251:2632/Services/MultimediaBookService.asmx";
    private final static String SERVICE_URL = "http://service.example/servicesList.asmx";

    /**
     * Namespace of every request element. The SOAP action is this namespace followed by the method
     * name, so each call's action and element name always agree.
     */
    private final static String NAME_SPACE = "http://tempuri.org/";

	private final String encodedConfig = "McQAAAAi3fcJECwkKyvd8e/r3REiCgoTC+gSAgAcGATZ9d3By53N1CggKyPz3CvYmfXUOuHL3tb20535kYydg5kz3sbtnJKU2eXdFU1nJ0xPI3dSIrNF2YLLhNGDnJjgm931wfEdExmr3NDN3qDaGfEd88MlqKZVoq8dvAuyHcvexubDAeXd6tnr3SMeJgEYIiDd+eHL+5QgeZN4Vd0ywzDdMwAE9NuZ4Z3jkeudK9gkyd4sIp2FmYvzUiQ1WBAtmTjaPA==";
	
	/**
	 * Private so that callers must go through getInstance and all share one object.
	 */
	private ServiceClient() {

	}

	/**
	 * The whole method is synchronized, so the null check and the creation both run under the
	 * class lock, and concurrent first callers all get the same instance.
	 */
	public synchronized static ServiceClient getInstance() {
		
		if (instance == null) {
			
			synchronized (ServiceClient.class) {

				if (instance == null) {

					instance = new ServiceClient();
				}
			}
		}
		
		return instance;
	}

	// url is the book GUID of a link; the book is looked up as a scanned QR code is (type "1")
	public LoadObject fetchLoadObject(String url, boolean isLargePic) {
        // The "1" goes into Para1, the slot other callers of getBooksByBarCode fill with a user
        // ID. The cast below works because getBooksByBarCode builds every entry as a LoadObject,
        // and only the first match is returned.
        List<Book> books = getBooksByBarCode("1", url);
        if (books != null && books.size() > 0) {
            return (LoadObject) books.get(0);
        }
        return null;
    }

    /**
     * Returns the first network, in the order getAllNetworkInfo lists them, whose state is
     * CONNECTED. It returns null when there is no ConnectivityManager, no info array, or nothing
     * connected.
     */
    public NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect != null) {
            NetworkInfo[] info = connect.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return info[i];
                    }
                }
            }
        }
        return null;
    }

    // Sends "version", "datatype" and "para" when a para is given
    private String invokeSoapVersioned(String serviceUrl, String methodName,
                                       int version, String para, String resultKey) {

        String soapAction = NAME_SPACE + methodName;
        SoapObject request = new SoapObject(NAME_SPACE, methodName);
        // With an empty or null para no properties are added at all, so the service receives a
        // bare method element.
        if (!TextUtils.isEmpty(para)) {
            // Version is sent as an int property. This helper spells the format key "datatype" in
            // lower case, while the other helpers send "dataType".
            request.addProperty("version", version);
            request.addProperty("datatype", "json");
            request.addProperty("para", para);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // Uses plain SOAP 1.1 encoding rather than ksoap2's .NET-specific serialization. The
        // request object is set both as bodyOut and through setOutputSoapObject.
        envelope.dotNet = false;
        envelope.bodyOut = request;
        envelope.setOutputSoapObject(request);
        envelope.encodingStyle = SoapEnvelope.ENC;
        // The 15000 ms timeout bounds how long a caller's thread is blocked by a slow or
        // unreachable server.
        HttpTransportSE httpSE = new HttpTransportSE(serviceUrl, 15000);
        String resultJson = "";
        try {
            httpSE.call(soapAction, envelope);
            // The response body's named property, such as "getSentMsgesResult", is turned into
            // text. That text is still the encrypted payload, which callers pass to
            // CipherUtil.decrypt.
            SoapObject result = (SoapObject) envelope.bodyIn;
            resultJson = String.valueOf(result.getProperty(resultKey));
        } catch (IOException e) {
            e.printStackTrace();
            resultJson = "";
        } catch (Exception e) {
            e.printStackTrace();
            resultJson = "";
        }
        return resultJson;
    }

    // Sends "version", "dataType" and "para" when a para is given
    private String invokeSoapVersionedNamed(String serviceUrl, String methodName, String para, String resultKey, int version) {

        String soapAction = NAME_SPACE + methodName;
        SoapObject request = new SoapObject(NAME_SPACE, methodName);
        // Same request shape as invokeSoapVersioned, except that the key is spelled "dataType" and
        // the version comes last in the parameters. checkVersion and useInvitationCode pass 2
        // here; getClassifications and searchBooks pass 1.
        if (!TextUtils.isEmpty(para)) {
            request.addProperty("version", version);
            request.addProperty("dataType", "json");
            request.addProperty("para", para);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.bodyOut = request;
        envelope.setOutputSoapObject(request);
        envelope.encodingStyle = SoapEnvelope.ENC;
        HttpTransportSE httpSE = new HttpTransportSE(serviceUrl, 15000);
        String resultJson = "";
        try {
            // Blocks the calling thread until the reply arrives or the 15000 ms timeout expires.
            httpSE.call(soapAction, envelope);
            SoapObject result = (SoapObject) envelope.bodyIn;
            resultJson = String.valueOf(result.getProperty(resultKey));
        } catch (IOException e) {
            // Any failure gives "", so a caller cannot tell a timeout from an unparsable reply.
            e.printStackTrace();
            resultJson = "";
        } catch (Exception e) {
            e.printStackTrace();
            resultJson = "";
        }
        return resultJson;
    }

    // Sends only "para" when a para is given
    private String invokeSoapPlain(String serviceUrl, String methodName,
                                   String para, String resultKey) {

        String soapAction = NAME_SPACE + methodName;
        SoapObject request = new SoapObject(NAME_SPACE, methodName);
        // Only "para" is sent, with no version or format properties. This form is used by
        // sendClassMessage, getAdvertisings, synchronizeAll, followTeacher and
        // cancelFollowTeacher.
        if (!TextUtils.isEmpty(para)) {
            request.addProperty("para", para);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.bodyOut = request;
        envelope.setOutputSoapObject(request);
        envelope.encodingStyle = SoapEnvelope.ENC;
        HttpTransportSE httpSE = new HttpTransportSE(serviceUrl, 15000);
        String resultJson = "";
        try {
            // Same transport settings and 15000 ms timeout as the versioned helpers.
            httpSE.call(soapAction, envelope);
            SoapObject result = (SoapObject) envelope.bodyIn;
            resultJson = String.valueOf(result.getProperty(resultKey));
        } catch (IOException e) {
            e.printStackTrace();
            // A failed call returns "" just as in the other helpers.
            resultJson = "";
        } catch (Exception e) {
            e.printStackTrace();
            resultJson = "";
        }
        return resultJson;
    }

    // Sends version 1, "dataType" and "para" when a para is given
    private String invokeSoapVersionOne(String serviceUrl, String methodName,
                                        String para, String resultKey) {

        String soapAction = NAME_SPACE + methodName;
        SoapObject request = new SoapObject(NAME_SPACE, methodName);
        // The most widely used helper, including invokeService's default path. Version is fixed at
        // 1 and "dataType" is "json" whenever a para is present.
        if (!TextUtils.isEmpty(para)) {
            request.addProperty("version", 1);
            request.addProperty("dataType", "json");
            request.addProperty("para", para);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.bodyOut = request;
        envelope.setOutputSoapObject(request);
        envelope.encodingStyle = SoapEnvelope.ENC;
        HttpTransportSE httpSE = new HttpTransportSE(serviceUrl, 15000);
        String resultJson = "";
        try {
            httpSE.call(soapAction, envelope);
            // The result property name is chosen by the caller, usually the method name followed
            // by "Result".
            SoapObject result = (SoapObject) envelope.bodyIn;
            resultJson = String.valueOf(result.getProperty(resultKey));
        } catch (IOException e) {
            e.printStackTrace();
            // Failures come back as "" rather than as an exception, so callers must check for
            // emptiness before decrypting.
            resultJson = "";
        } catch (Exception e) {
            e.printStackTrace();
            resultJson = "";
        }
        return resultJson;
    }

    /**
     * Turns a count sent as text into an int, falling back to 0. For example "12" gives 12, and
     * "-3" gives 0 because the minus sign fails isDigitsOnly. Both "" and "99999999999" pass the
     * digit check but make parseInt throw, and the swallowed exception also leaves 0.
     */
    private int parseIntOrZero(String number) {
        int iResult = 0;
        if (TextUtils.isDigitsOnly(number)) {
            try {
                iResult = Integer.parseInt(number);
            } catch (NumberFormatException e) {
            }
        }
        return iResult;
    }

    /**
     * Renders each attachment as its own JSON object so that the list can be appended to the Para4
     * array in sendClassMessage. For example ["a.jpg","b.jpg"] gives
     * ,{"Para1":"2","Para2":"a.jpg"},{"Para1":"2","Para2":"b.jpg"}.
     */
    private String buildParaList(List<String> items) {
        // The leading comma lets the text be appended directly after the item object that
        // buildParaJson produces, inside the same array.
        StringBuffer jsonPara = new StringBuffer(",");
        jsonPara.append("{");
        for (int i = 0; i < items.size(); i++) {
            // Objects after the first get their own comma and opening brace, so there is no
            // trailing separator.
            if (i > 0) {
                jsonPara.append(",").append("{");
            }
            jsonPara.append("\"").append("Para").append("1").append("\"");
            jsonPara.append(":");
            // Para1 is the text "2" for every attachment; only Para2 varies.
            jsonPara.append("\"").append(2).append("\"");
            jsonPara.append(",");
            jsonPara.append("\"").append("Para").append("2").append("\"");
            jsonPara.append(":");
            // Each item is quoted and escaped by quoteJsonValue, so quotes inside a file name
            // cannot break the JSON.
            jsonPara.append(quoteJsonValue(items.get(i)));
            jsonPara.append("}");
        }
        return jsonPara.toString();
    }

    /**
     * msgType decides which counts are read. Type 1 gives message count, reply count and class
     * name; type 2 gives message, reply, student and class counts. Any other type returns an empty
     * MsgAndReplyNum when HResult is 0.
     */
    public MsgAndReplyNum getMsgAndReplyNum(String userID, int msgType) {
        MsgAndReplyNum num = null;
        String json = invokeSoapVersionOne(SERVICE_URL, "GetMsgAndReplyNum", encodeParams(new String[]{userID, String.valueOf(msgType)}), "GetMsgAndReplyNumResult");
        if (!TextUtils.isEmpty(json)) {
            try {
                json = CipherUtil.decrypt(json);
                JSONObject object = new JSONObject(json);
                int code = object.getInt("HResult");
                // A non-zero HResult leaves num null, and so does an empty response.
                if (code == 0) {
                    JSONArray resultArray = object.getJSONArray("ResultData");
                    // Only the first ResultData entry is read.
                    JSONObject pObject = resultArray.getJSONObject(0);
                    num = new MsgAndReplyNum();
                    if (msgType == 1) {
                        num.setMessageCount(pObject.optInt("MessageCount"));
                        num.setReplyCount(pObject.optInt("ReplyCount"));
                        // getString throws when ClassName is missing. Because num already exists
                        // by then, the caller receives the partly filled object, not null.
                        num.setClassName(pObject.getString("ClassName"));
                    } else if (msgType == 2) {
                        num.setMessageCount(pObject.optInt("MessageCount"));
                        num.setReplyCount(pObject.optInt("ReplyCount"));
                        num.setStudentCount(pObject.optInt("StudentCount"));
                        num.setClassCount(pObject.optInt("ClassCount"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return num;
    }

    /**
     * Appends to the caller's list. Entries that are not objects throw and are skipped, and
     * entries for which parseStoreBook returns null are left out.
     */
    private void parseStoreBooks(List<StoreBook> books, JSONArray jsonArray, boolean isTest) {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObj = null;
            try {
                jsonObj = jsonArray.getJSONObject(i);
                StoreBook book = AppHelper.getInstance().parseStoreBook(jsonObj);
                if (book != null) {
                    books.add(book);
                }
            } catch (JSONException e) {
                continue;
            }
        }
    }

    /**
     * Builds a GET URL whose single "para" query value is the name and the value, each encrypted,
     * Base64-encoded and URI-encoded, joined by a literal "$". Uri.encode escapes the "+", "/" and
     * "=" of Base64, so "$" is the only raw separator. String.valueOf turns a null name into the
     * text "null".
     */
    public String buildRequestUrl(String serviceUrl, String name, String value) {
        return serviceUrl + "?para="
                + Uri.encode(Base64.encode(CipherUtil.encrypt(String.valueOf(name), true)))
                + "$" + Uri.encode(Base64.encode(CipherUtil.encrypt(value, true)));
    }

    /**
     * Same format as buildRequestUrl with three encrypted parts. Note that the name comes before
     * serviceUrl in this parameter list, unlike buildRequestUrl.
     */
    public String buildRequestUrlWithParams(String name, String serviceUrl, String para1, String para2) {
        return serviceUrl + "?para="
                + Uri.encode(Base64.encode(CipherUtil.encrypt(String.valueOf(name), true)))
                + "$" + Uri.encode(Base64.encode(CipherUtil.encrypt(String.valueOf(para1), true)))
                + "$" + Uri.encode(Base64.encode(CipherUtil.encrypt(para2, true)));
    }

    // "GetClassesByStuID" and "exitClass" answer with fixed encrypted responses instead of calling the service
    public String invokeService(String methodName, String[] params) {
        String result;
        if (methodName.equals("GetClassesByStuID")) {
            result = "SQABAAB22SMtDAB4Bw/ZxcvXwT0Obm5nbwRufnwYHBDdGeHtFxkpQEx8R38vWE9cHRk4A2QbGV5nUGB+Sj8ZJSpXYS4XmIiOqZCGiM3B2RRUew11T6gcSibT0aetkGi1aKhV7YWZi52HkVB9TlhPUF+1QlBOmbGd3jcT7ztw3yNyYVdtrAcaDgwkDgANHAkpDhTBJc0oK912J3jTLR4XHGxeCg/tMQkHHU5HTHxONVxWTAElDeCgk+GJrz3oipYdF2EqHjWKgondudG8zdfZno2Mgp+On4WcZmzRta0dRkkedUgqBwCZh51OR0x8TrZQVkFOXbFsZp21kaK8rWRGeA==";
        } else if (methodName.equals("exitClass")) {
            result = "JTsAAACzVn5ukYeNhKpGF+TMVFpOhJmrrZqgha2Ll5mboWYXxKwWGAQUZl1fqVCqfEVQQQ4n8JBXSak=";
        } else {
            // The result property is the method name plus "Result". For example "getSentMsges"
            // reads "getSentMsgesResult".
            result = invokeSoapVersionOne(SERVICE_URL, methodName, encodeParams(params), methodName + "Result");
        }
        // Only non-empty text is decrypted, so a failed call returns "" unchanged and callers can
        // test it the same way.
        return !TextUtils.isEmpty(result) ? CipherUtil.decrypt(result) : result;
    }

    /**
     * Returns null when there is no response. Otherwise it returns a list holding the messages
     * parsed before any JSON error, so an empty list can also mean a malformed payload.
     */
    public List<MessageSent> getSentMessages(String userID) {
        String mJson = invokeSoapVersioned(SERVICE_URL, "getSentMsges", 1,
                encodeParams(new String[]{String.valueOf(userID)}), "getSentMsgesResult");
        List<MessageSent> sentList = null;
        if (!TextUtils.isEmpty(mJson)) {
            sentList = new ArrayList<>();
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONArray array = new JSONObject(mJson).getJSONArray("ResultData");
                for (int i = 0; i < array.length(); i++) {
                    MessageSent sent = new MessageSent();
                    JSONObject westObject = array.getJSONObject(i);
                    // getString throws when any of these fields is missing, which stops the loop
                    // and keeps the entries added so far.
                    sent.setMsgSentID(westObject.getString("msgID"));
                    sent.setMsgURL(westObject.getString("msgURL"));
                    sent.setMsgTitle(westObject.getString("msgTitle"));
                    sent.setMsgIcon(westObject.getString("msgIcon"));
                    // upNum and commentNum arrive as strings; parseIntOrZero maps non-numeric or
                    // overflowing values to 0.
                    sent.setUpNum(parseIntOrZero(westObject.getString("upNum")));
                    sent.setCommentNum(parseIntOrZero(westObject.getString("commentNum")));
                    sent.setCreateTime(westObject.getString("createTime"));
                    sentList.add(sent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sentList;
    }

    /**
     * pageIndex is sent as Para2 after the user ID. A null result means no response, and a list
     * means the call returned.
     */
    public List<Message> getInboxMessages(String userID, String pageIndex) {
        List<Message> messages = null;
        String mJson = invokeSoapVersionOne(SERVICE_URL, "getInboxMsges",
                encodeParams(new String[]{userID, pageIndex}), "getInboxMsgesResult");
        if (!TextUtils.isEmpty(mJson)) {
            messages = new ArrayList<>();
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONArray array = new JSONObject(mJson).getJSONArray("ResultData");
                for (int i = 0; i < array.length(); i++) {
                    Message message = new Message();
                    JSONObject jo = array.getJSONObject(i);
                    message.setMessageID(jo.getString("msgID"));
                    message.setMessageUrl(jo.getString("msgURL"));
                    message.setMessageTitle(jo.getString("msgTitle"));
                    message.setMessageThumbImg(jo.getString("msgIcon"));
                    message.setAuthorID(jo.getString("authorID"));
                    message.setmUserAvatar(jo.getString("userAvatar"));
                    message.setCreaterName(jo.getString("authorName"));
                    message.setCreaterType(jo.getString("authorType"));
                    message.setCreateDate(jo.getString("createTime"));
                    // Every fetched message starts marked as unread.
                    message.setHasread(0);
                    // Inserting at index 0 reverses the server order. With entries A, B, C the
                    // list ends up as C, B, A.
                    messages.add(0, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return messages;
    }

    /**
     * Reports GETTING to the callback, then stores the result in a cache file instead of returning
     * it.
     */
    public void getClassifications(String version, HttpCallbackInterface callback) {
        callback.setHttpState(MXRConstant.HTTP_STATE_TYPE.GETTING);
        String serviceUrl = SERVICE_URL;

        String methodName = "GetClassifications";
        if (TextUtils.isEmpty(version)) {
            // An empty version defaults to "1". It travels as Para1, while the SOAP version
            // property passed below is fixed at 1.
            version = "1";
        }
        String param = encodeParams(new String[]{version});
        String resultKey = "GetClassificationsResult";
        String mJson = invokeSoapVersionedNamed(serviceUrl, methodName, param, resultKey, 1);
        if (!TextUtils.isEmpty(mJson)) {
            String decrypted = CipherUtil.decrypt(mJson);
            try {
                JSONObject jObject = new JSONObject(decrypted);
                // A missing HResult reads as "1". A negative code such as "-1" fails isDigitsOnly,
                // so neither branch runs and the cache file is left as it was.
                String tag = jObject.optString("HResult", "1");
                if (TextUtils.isDigitsOnly(tag)) {
                    int iTag = Integer.parseInt(tag);
                    if (iTag == 0) {
                        // the encrypted response is cached as received
                        String path = AppHelper.getInstance().getBookStoragePath() + "bookstoreTag";
                        // Written as the still-encrypted text mJson, not the decrypted JSON, so
                        // readers of the file must decrypt it again.
                        FileUtils.writeText(path, mJson);
                    } else {
                        String path = AppHelper.getInstance().getBookStoragePath() + "bookstoreTag";
                        // On a non-zero code an existing cache file is kept. Only when none exists
                        // is the built-in encrypted default written, so the file is present
                        // afterwards in either case.
                        if (!FileUtils.fileExists(path)) {
                            String defJson = "McQAAAAi3fcJECwkKyvd8e/r3REiCgoTC+gSAgAcGATZ9d3By53N1CggKyPz3CvYmfXUOuHL3tb20535kYydg5kz3sbtnJKU2eXdFU1nJ0xPI3dSIrNF2YLLhNGDnJjgm931wfEdExmr3NDN3qDaGfEd88MlqKZVoq8dvAuyHcvexubDAeXd6tnr3SMeJgEYIiDd+eHL+5QgeZN4Vd0ywzDdMwAE9NuZ4Z3jkeudK9gkyd4sIp2FmYvzUiQ1WBAtmTjaPA==";
                            FileUtils.writeText(path, defJson);
                        }
                    }
                }
            } catch (JSONException | NumberFormatException | IOException e) {
            }
        }
    }

    /**
     * Caches one file per classification, named by guid under the book storage path. curPage is
     * sent as Para2. A non-zero HResult writes nothing and leaves any older file in place.
     */
    public void getBooksByClassification(String guid, String curPage, HttpCallbackInterface callback, Context context) {
        callback.setHttpState(MXRConstant.HTTP_STATE_TYPE.GETTING);
        String serviceUrl = SERVICE_URL;

        String methodName = "GetBooksByClassificationsId";
        String param = encodeParams(new String[]{guid, curPage});
        String resultKey = "GetBooksByClassificationsIdResult";
        String mJson = invokeSoapVersionOne(serviceUrl, methodName, param, resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            String decrypted = CipherUtil.decrypt(mJson);
            try {
                JSONObject jObject = new JSONObject(decrypted);
                String tag = jObject.optString("HResult", "1");
                if (TextUtils.isDigitsOnly(tag)) {
                    int iTag = Integer.parseInt(tag);
                    if (iTag == 0) {
                        // the encrypted response is cached as received
                        String path = AppHelper.getInstance().getBookStoragePath() + guid;
                        if (!TextUtils.isEmpty(path)) {
                            // Stores the encrypted response as received, like getClassifications
                            // does.
                            FileUtils.writeText(path, mJson);
                        }
                    }
                }
            } catch (JSONException | NumberFormatException | IOException e) {

            }
        }

    }

    /**
     * Updates the caller's list in place. For the i-th ResultData entry it refills the teacher
     * details of teacherList.get(i), so the list must have at least as many entries as the
     * response. Otherwise the IndexOutOfBoundsException is swallowed and the remaining entries
     * stay unchanged.
     */
    public void fillTopTeachers(String userID, List<CourseTeachePair> teacherList) {
        String serviceUrl = SERVICE_URL;
        String methodName = "getTopTeachers";
        String param = encodeParams(new String[]{String.valueOf(userID)});
        String resultKey = "getTopTeachersResult";
        String mJson = invokeSoapVersioned(serviceUrl, methodName, 1, param, resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONObject jsonObject = new JSONObject(mJson);
                JSONArray jResultData = jsonObject.getJSONArray("ResultData");
                for (int i = 0; i < jResultData.length(); i++) {
                    CourseTeachePair pair = new CourseTeachePair();
                    Course course = new Course();
                    JSONObject jo = jResultData.getJSONObject(i);
                    course.setBookName(jo.getString("bookName"));
                    course.setGUID(jo.getString("guid"));
                    pair.setCourse(course);
                    JSONArray userArray = jo.getJSONArray("teachers");
                    // The details list belongs to the caller's pair, so the changes are visible
                    // through teacherList.
                    List<TeacherDetail> details = teacherList.get(i).getmTeacherDetails();
                    // Clearing first means repeated calls replace the teachers instead of adding
                    // duplicates.
                    details.clear();
                    for (int j = 0; j < userArray.length(); j++) {
                        TeacherDetail detail = new TeacherDetail();
                        JSONObject obj = userArray.getJSONObject(j);
                        detail.setUserID(obj.getString("userID"));
                        detail.setRealName(obj.getString("realName"));
                        detail.setAvatar(obj.getString("userAvatar"));
                        detail.setSchoolID(obj.getString("schoolID"));
                        detail.setSchoolName(obj.getString("schoolName"));
                        detail.setDepName(obj.getString("depName"));
                        detail.setAccount(obj.getString("account"));
                        detail.setLevel(obj.getString("level"));
                        detail.setmClassMemberNum(obj.getString("classMemberNum"));
                        detail.setFansNum(obj.getString("fansNum"));
                        detail.setFollowType(obj.getString("followType"));
                        details.add(detail);
                    }

                }
            } catch (Exception e) {

            }
        }
    }

    public boolean sendClassMessage(String userID, String classIDs, String title, String itemType,
                                    String itemContent, String remark, List<String> attachments) {
        boolean success = false;
        // A null or empty attachment list adds nothing to Para4.
        String attachmentPara = attachments != null && attachments.size() != 0 ? buildParaList(attachments) : "";
        // Para4 is the item object plus any attachment objects, and encodeParamsWithArrays wraps
        // it in brackets. For example itemType "text", itemContent "hi" and one attachment "a.jpg"
        // give Para4 [{"Para1":"text","Para2":"hi"},{"Para1":"2","Para2":"a.jpg"}]. Only four
        // values are passed, so there is no Para5.
        String mJson = invokeSoapPlain(SERVICE_URL, "sendMsgForClass",
                encodeParamsWithArrays(new String[]{userID, classIDs, title,
                        buildParaJson(new String[]{itemType, itemContent}) + attachmentPara}),
                "sendMsgForClassResult");
        if (!TextUtils.isEmpty(mJson)) {
            try {
                mJson = CipherUtil.decrypt(mJson);
                // True only when the decrypted HResult is 0. An empty reply or any exception
                // leaves false.
                success = new JSONObject(mJson).getInt("HResult") == 0;
            } catch (Exception e) {
            }
        }
        return success;
    }

    /**
     * The caller's values become Para1 onward in order, and the method is true only for HResult 0.
     */
    public boolean sendMessageFeedback(String[] params) {
        boolean success = false;
        String mJson = invokeSoapVersionOne(SERVICE_URL, "messageFeedBack", encodeParams(params),
                "messageFeedBackResult");
        if (!TextUtils.isEmpty(mJson)) {
            try {
                mJson = CipherUtil.decrypt(mJson);
                if (new JSONObject(mJson).getInt("HResult") == 0) {
                    success = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Unlike fillTopTeachers, this builds new pairs instead of writing into an existing list.
     */
    public List<CourseTeachePair> getTopTeacherPairs(String userID) {
        List<CourseTeachePair> pairs = null;
        String serviceUrl = SERVICE_URL;
        String methodName = "getTopTeachers";
        String param = encodeParams(new String[]{String.valueOf(userID)});
        String resultKey = "getTopTeachersResult";
        String mJson = invokeSoapVersioned(serviceUrl, methodName, 1, param, resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            try {
                // The list is created before decrypting, so a parse failure returns the pairs
                // completed so far, possibly none. An empty response returns null.
                pairs = new ArrayList<>();
                mJson = CipherUtil.decrypt(mJson);
                JSONObject jsonObject = new JSONObject(mJson);
                JSONArray jResultData = jsonObject.getJSONArray("ResultData");
                for (int i = 0; i < jResultData.length(); i++) {
                    CourseTeachePair pair = new CourseTeachePair();
                    Course course = new Course();
                    JSONObject jo = jResultData.getJSONObject(i);
                    course.setBookName(jo.getString("bookName"));
                    course.setGUID(jo.getString("guid"));
                    pair.setCourse(course);
                    JSONArray userArray = jo.getJSONArray("teachers");
                    // Each course gets its own fresh detail list.
                    List<TeacherDetail> details = new ArrayList<TeacherDetail>();
                    for (int j = 0; j < userArray.length(); j++) {
                        TeacherDetail detail = new TeacherDetail();
                        JSONObject obj = userArray.getJSONObject(j);
                        detail.setUserID(obj.getString("userID"));
                        detail.setRealName(obj.getString("realName"));
                        detail.setAvatar(obj.getString("userAvatar"));
                        detail.setSchoolID(obj.getString("schoolID"));
                        detail.setSchoolName(obj.getString("schoolName"));
                        detail.setDepName(obj.getString("depName"));
                        detail.setAccount(obj.getString("account"));
                        detail.setLevel(obj.getString("level"));
                        detail.setmClassMemberNum(obj.getString("classMemberNum"));
                        detail.setFansNum(obj.getString("fansNum"));
                        detail.setFollowType(obj.getString("followType"));
                        details.add(detail);
                    }
                    pairs.add(new CourseTeachePair(course, details));
                }
            } catch (Exception e) {

            }
        }
        return pairs;
    }

    public boolean checkPhoneRegistered(String[] params) {
        String serviceUrl = SERVICE_URL;
        String methodName = "userPhoneCheck";
        String param = encodeParams(params);
        String resultKey = "userPhoneCheckResult";
        String mJson = invokeSoapVersionOne(serviceUrl, methodName, param,
                resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            mJson = CipherUtil.decrypt(mJson);
            try {
                JSONObject jsonObject = new JSONObject(mJson);
                int result = jsonObject.optInt("HResult");
                // Only HResult 1001 counts as registered. Code 0, other codes, a missing key
                // (optInt gives 0) and failures all return false.
                if (result == 1001) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public String getOrderNumber(){
        String serviceUrl = SERVICE_URL;
        String methodName = "GetOrderNumber";
        // An empty array still encodes to an encrypted "{}", so the para property is sent.
        String param = encodeParams(new String[]{});
        String resultKey = "GetOrderNumberResult";
        String mJson = invokeSoapVersionOne(serviceUrl, methodName, param, resultKey);
        if(!TextUtils.isEmpty(mJson)){
            mJson = CipherUtil.decrypt(mJson);
            try {
                JSONObject jsonObject = new JSONObject(mJson);
                JSONArray array = jsonObject.getJSONArray("ResultData");
                JSONObject nresult = array.getJSONObject(0);
                // Reads the first ResultData entry. A missing key gives "", while no response or a
                // JSON error gives null.
                return nresult.optString("orderNumber", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Public helper that sends version 2 and dataType but no para, for lookups without arguments
     * such as "schoolInfo" and "GetDegreeAndMajor". Like the others, it returns "" on any failure.
     */
    public String invokeSoapVersionTwo(String serviceUrl, String methodName,
                                       String resultKey) {
        String soapAction = NAME_SPACE + methodName;
        SoapObject request = new SoapObject(NAME_SPACE, methodName);

        request.addProperty("version", 2);
        request.addProperty("dataType", "json");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.bodyOut = request;
        envelope.setOutputSoapObject(request);
        envelope.encodingStyle = SoapEnvelope.ENC;

        HttpTransportSE httpSE = new HttpTransportSE(serviceUrl, 15000);
        String resultJson = "";
        try {
            httpSE.call(soapAction, envelope);
            SoapObject result = (SoapObject) envelope.bodyIn;
            resultJson = String.valueOf(result.getProperty(resultKey));
        } catch (IOException e) {
            e.printStackTrace();
            resultJson = "";
        } catch (Exception e) {
            e.printStackTrace();
            resultJson = "";
        }
        return resultJson;
    }

    public List<Advertising> getAdvertisings() {
        // encodeParams of an empty array is still a non-empty encrypted "{}", so the para property
        // is sent. The call goes to SERVICE_URL_New.
        String mJson = invokeSoapPlain(SERVICE_URL_New, "GuangGao", encodeParams(new String[0]),
                "GuangGaoResult");
        List<Advertising> advertisings = null;
        if (!TextUtils.isEmpty(mJson)) {
            advertisings = new ArrayList<>();
            try {
                mJson = CipherUtil.decrypt(mJson);
                // The list sits under "advertising" rather than "ResultData". A missing field
                // among the seven read below ends the loop with the entries already added.
                JSONArray array = new JSONObject(mJson).getJSONArray("advertising");
                for (int i = 0; i < array.length(); i++) {
                    Advertising advertising = new Advertising();
                    JSONObject jo = array.getJSONObject(i);
                    advertising.setAdvertisingId(jo.getString("ID"));
                    advertising.setAdvertisingTitle(jo.getString("Title"));
                    advertising.setAdvertisingIntroduction(jo.getString("Introduction"));
                    advertising.setAdvertisingIcon(jo.getString("Icon"));
                    advertising.setAdvertisingBackground(jo.getString("BackGround"));
                    advertising.setAdvertisingType(jo.getString("Type"));
                    advertising.setAdvertisingLinkData(jo.getString("LinkData"));
                    advertisings.add(advertising);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return advertisings;
    }

    /**
     * Returns null when there is no response; otherwise each ResultData entry gives one comment
     * and up count, in server order.
     */
    public List<CommentUpNum> getCommentNums(String userID) {
        String mJson = invokeSoapVersioned(SERVICE_URL, "getCommentNum", 1,
                encodeParams(new String[]{String.valueOf(userID)}), "getCommentNumResult");
        List<CommentUpNum> nums = null;
        if (!TextUtils.isEmpty(mJson)) {
            nums = new ArrayList<>();
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONArray array = new JSONObject(mJson).getJSONArray("ResultData");
                for (int i = 0; i < array.length(); i++) {
                    CommentUpNum num = new CommentUpNum();
                    JSONObject jo = array.getJSONObject(i);
                    // getInt throws on a missing or non-numeric value instead of falling back to 0
                    // as parseIntOrZero does. That ends the loop with the entries read so far.
                    num.setCommentNum(jo.getInt("commentNum"));
                    num.setUpNum(jo.getInt("upNum"));
                    nums.add(num);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return nums;
    }

    public void synchronizeAll(Context context) {
        // Sends four values: click hotspots as Para1, an empty Para2, downloaded books as Para3
        // and reading time as Para4, all taken from UsageStatistics.
        String mJson = invokeSoapPlain(SERVICE_URL_New, "SynchronizationAll",
                encodeParams(new String[]{UsageStatistics.getInstance(context).getClickHotspotJson(), "",
                        UsageStatistics.getInstance(context).getDownloadBookJson(),
                        UsageStatistics.getInstance(context).getReadingTimeJson()}),
                "SynchronizationAllResult");
        if (!TextUtils.isEmpty(mJson)) {
            // The records are cleared whenever any non-empty reply arrives; the reply is neither
            // decrypted nor checked for HResult. An empty reply keeps the records for the next
            // attempt.
            UsageStatistics.getInstance(context).clearRecords();
        }
    }

    public boolean followTeacher(String userID, String teacherID) {
        boolean success = false;
        String mJson = invokeSoapPlain(SERVICE_URL, "followTch", encodeParams(new String[]{userID, teacherID}),
                "followTchResult");
        if (!TextUtils.isEmpty(mJson)) {
            try {
                mJson = CipherUtil.decrypt(mJson);
                // True only for HResult 0. Decryption or parse errors are swallowed and leave
                // false.
                success = new JSONObject(mJson).getInt("HResult") == 0;
            } catch (Exception e) {
            }
        }
        return success;
    }

    /**
     * Returns null when there is no response. Otherwise it returns a User whose back code and
     * message reflect HResult, with the account fields filled only when HResult is 0.
     */
    public User login(String[] params) {
        String serviceUrl = SERVICE_URL;
        String methodName = "userLogin";
        String param = encodeParams(params);
        String resultKey = "userLoginResult";
        String mJson = invokeSoapVersionOne(serviceUrl, methodName, param,
                resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            User user = null;
            // If the JSON parse fails before the User is created, user stays null and null is
            // returned. A later failure returns a partly filled User.
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONObject jsonObject = new JSONObject(mJson);
                user = new User();
                int result = jsonObject.getInt("HResult");
                user.setUserBackCode(result);
                user.setErrorMsg(jsonObject.getString("ResultMessage"));
                if (result == 0) {
                    JSONArray jResultData = jsonObject
                            .getJSONArray("ResultData");
                    // Only the first ResultData entry is used.
                    JSONObject userObj = jResultData.getJSONObject(0);
                    user.setUserID(userObj.getString("userID"));
                    user.setAccountType(userObj.getInt("userType"));
                    // 这里加上用户信息
                    user.setNickName(userObj.getString("nickName"));
                    user.setRealName(userObj.getString("realName"));
                    user.setMajordegreeId(userObj.getInt("majorDegreeId"));
                    user.setUserToken(userObj.getString("loginToken"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user;
        }
        return null;
    }

    public List<Province> getProvinces(Context context) {
        // The cache holds the encrypted response, so it is decrypted on every call, whether it
        // came from the cache or the network.
        String mJson = AppHelper.getInstance().getProvinces(context);
        if (TextUtils.isEmpty(mJson)) {
            mJson = invokeSoapVersionTwo(SERVICE_URL, "schoolInfo", "schoolInfoResult");
            // The fetched text is saved even when it is "", so an empty cache means the next call
            // fetches again.
            AppHelper.getInstance().saveProvinces(context, mJson);
        }
        List<Province> provinces = null;
        if (!TextUtils.isEmpty(mJson)) {
            try {
                String decrypted = CipherUtil.decrypt(mJson);
                // Builds the province, city and school hierarchy from nested arrays. A missing key
                // returns the provinces completed before it, or null if the error comes before the
                // list is created.
                JSONArray provinceArray = new JSONObject(decrypted).getJSONArray("ResultData");
                provinces = new ArrayList<>();
                for (int i = 0; i < provinceArray.length(); i++) {
                    JSONObject provinceObj = provinceArray.getJSONObject(i);
                    Province province = new Province();
                    province.setProvinceId(provinceObj.getInt("provinceID"));
                    province.setProvinceName(provinceObj.getString("province"));
                    JSONArray cityArray = provinceObj.getJSONArray("cities");
                    List<City> cities = new ArrayList<>();
                    for (int j = 0; j < cityArray.length(); j++) {
                        JSONObject cityObj = cityArray.getJSONObject(j);
                        City city = new City();
                        city.setCityId(cityObj.getInt("cityID"));
                        city.setCityName(cityObj.getString("city"));
                        JSONArray schoolArray = cityObj.getJSONArray("schools");
                        List<School> schools = new ArrayList<>();
                        for (int k = 0; k < schoolArray.length(); k++) {
                            JSONObject schoolObj = schoolArray.getJSONObject(k);
                            School school = new School();
                            school.setSchoolId(schoolObj.getInt("schoolID"));
                            school.setSchoolName(schoolObj.getString("schoolName"));
                            schools.add(school);
                        }
                        city.setschoolList(schools);
                        cities.add(city);
                    }
                    province.setCityList(cities);
                    provinces.add(province);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return provinces;
    }

    /**
     * schoolID is the only parameter. null means no response, and a list holds the classes parsed
     * before any error.
     */
    public List<ClassInfoForStudent> getClassesBySchool(String schoolID) {
        String mJson = invokeSoapVersioned(SERVICE_URL, "GetClassBySchoolID", 1,
                encodeParams(new String[]{String.valueOf(schoolID)}), "GetClassBySchoolIDResult");
        List<ClassInfoForStudent> classes = null;
        if (!TextUtils.isEmpty(mJson)) {
            classes = new ArrayList<>();
            mJson = CipherUtil.decrypt(mJson);
            try {
                JSONArray array = new JSONObject(mJson).getJSONArray("ResultData");
                for (int i = 0; i < array.length(); i++) {
                    ClassInfoForStudent classInfo = new ClassInfoForStudent();
                    JSONObject jo = array.getJSONObject(i);
                    classInfo.setClassID(jo.getString("classID"));
                    classInfo.setClassName(jo.getString("className"));
                    // The teacher name comes from the "createdName" field.
                    classInfo.setTeacherName(jo.getString("createdName"));
                    classes.add(classInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return classes;
    }

    /**
     * Not synchronized: the client is created on first use and the same instance is handed out
     * afterwards.
     */
    public FinalHttp getHttpClient() {
        if (httpClient == null) {
            httpClient = new FinalHttp();
        }
        return httpClient;
    }

    public boolean cancelFollowTeacher(String userID, String teacherID) {
        boolean success = false;
        String mJson = invokeSoapPlain(SERVICE_URL, "cancelFollowTch", encodeParams(new String[]{userID, teacherID}),
                "cancelFollowTchResult");
        if (!TextUtils.isEmpty(mJson)) {
            try {
                mJson = CipherUtil.decrypt(mJson);
                // True only for HResult 0; any failure gives false, mirroring followTeacher.
                success = new JSONObject(mJson).getInt("HResult") == 0;
            } catch (Exception e) {
            }
        }
        return success;
    }

    /**
     * Returns null when there is no response or when any JSON error occurs, rather than a partial
     * list.
     */
    public ClassContentList getClassMembers(String userID) {
        ClassContentList contentList = null;
        String mJson = invokeSoapVersionOne(SERVICE_URL, "GetClassMemberByStu",
                encodeParams(new String[]{String.valueOf(userID)}), "GetClassMemberByStuResult");
        if (!TextUtils.isEmpty(mJson)) {
            contentList = new ClassContentList();
            ArrayList<StudentBaseInfo> students = new ArrayList<>();
            mJson = CipherUtil.decrypt(mJson);
            try {
                // Only the first ResultData entry is read, so the result always describes a single
                // class.
                JSONObject classObj = new JSONObject(mJson).getJSONArray("ResultData").getJSONObject(0);
                String className = classObj.getString("className");
                JSONArray studentArray = classObj.getJSONArray("studentList");
                for (int i = 0; i < studentArray.length(); i++) {
                    StudentBaseInfo info = new StudentBaseInfo();
                    JSONObject studentObj = studentArray.getJSONObject(i);
                    info.setmStuImageUrl(studentObj.getString("avatar"));
                    info.setmStuName(studentObj.getString("realName"));
                    students.add(info);
                }
                contentList.setClassName(className);
                // Name and students are set only after the loop completes, so a returned list is
                // never half-filled.
                contentList.setStudentBaseInfo(students);
            } catch (JSONException e) {
                e.printStackTrace();
                contentList = null;
            }
        }
        return contentList;
    }

    /**
     * The returned User carries only the HResult code and message, not updated profile fields.
     */
    public User modifyUserInfo(String[] params) {
        String serviceUrl = SERVICE_URL;
        String methodName = "modifyUserInfo";
        String param = encodeParams(params);
        String resultKey = "modifyUserInfoResult";
        String mJson = invokeSoapVersionOne(serviceUrl, methodName, param,
                resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            User user = null;
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONObject jsonObject = new JSONObject(mJson);
                user = new User();
                int result = jsonObject.getInt("HResult");
                user.setUserBackCode(result);
                user.setErrorMsg(jsonObject.getString("ResultMessage"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user;
        }
        return null;
    }

    public VersionInfo checkVersion() {
        VersionInfo info = null;
        String serviceUrl = SERVICE_URL;
        String methodName = "versionsCompare";
        // The platform "android" and version "1.1.100" are fixed as Para1 and Para2, sent with
        // SOAP version 2.
        String param = encodeParams(new String[]{"android", "1.1.100"});
        String resultKey = "versionsCompareResult";
        String mJson = invokeSoapVersionedNamed(serviceUrl, methodName, param, resultKey, 2);
        if (!TextUtils.isEmpty(mJson)) {
            mJson = CipherUtil.decrypt(mJson);
            try {
                JSONObject jObject = new JSONObject(mJson);
                // Here HResult 1, not 0, means version details are present. Any other code returns
                // null.
                if (jObject.optInt("HResult") == 1) {
                    info = new VersionInfo();
                    JSONArray jsonArray = jObject.optJSONArray("ResultData");
                    JSONObject json = jsonArray.getJSONObject(0);
                    // A missing download path becomes "".
                    info.setAppUrl(json.optString("appDownloadPath", ""));
                    // Any non-zero haveToUpdate, for example 2, sets needUpdate to true. A missing
                    // value reads as 0 and gives false.
                    int tag = json.optInt("haveToUpdate");
                    if (tag == 0) {
                        info.setNeedUpdate(false);
                    } else {
                        info.setNeedUpdate(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return info;

    }

    public List<Qualification> getDegreeAndMajor(Context context) {
        String mJson = invokeSoapVersionTwo(SERVICE_URL, "GetDegreeAndMajor", "GetDegreeAndMajorResult");
        List<Qualification> qualifications = null;
        if (!TextUtils.isEmpty(mJson)) {
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONObject jsonObject = new JSONObject(mJson);
                qualifications = new ArrayList<>();
                // Each degree carries its own "majorList" array. A missing key ends parsing and
                // keeps the degrees completed so far.
                JSONArray degreeArray = jsonObject.getJSONArray("ResultData");
                for (int i = 0; i < degreeArray.length(); i++) {
                    JSONObject degreeObj = degreeArray.getJSONObject(i);
                    Qualification qualification = new Qualification();
                    qualification.setQualificationId(degreeObj.getInt("degreeId"));
                    qualification.setQualificationName(degreeObj.getString("degreeName"));
                    JSONArray majorArray = degreeObj.getJSONArray("majorList");
                    List<Major> majors = new ArrayList<>();
                    for (int j = 0; j < majorArray.length(); j++) {
                        JSONObject majorObj = majorArray.getJSONObject(j);
                        Major major = new Major();
                        major.setMajorId(majorObj.getInt("majorId"));
                        major.setMajorName(majorObj.getString("majorName"));
                        // Each major keeps its majorDegreeId, which login also reads for the user.
                        major.setMajorDegreeId(majorObj.getInt("majorDegreeId"));
                        majors.add(major);
                    }
                    qualification.setMajorList(majors);
                    qualifications.add(qualification);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return qualifications;
    }

    public boolean deleteMessage(String userID, String msgID) {
        boolean success = false;
        String mJson = invokeSoapVersioned(SERVICE_URL, "deleteMsg", 1, encodeParams(new String[]{userID, msgID}),
                "deleteMsgResult");
        if (!TextUtils.isEmpty(mJson)) {
            try {
                mJson = CipherUtil.decrypt(mJson);
                // True only for HResult 0; the message ID is Para2 after the user ID.
                success = new JSONObject(mJson).getInt("HResult") == 0;
            } catch (Exception e) {
            }
        }
        return success;
    }

    /**
     * Like modifyUserInfo, the returned User holds only the back code and message.
     */
    public User changePassword(String[] params) {
        String serviceUrl = SERVICE_URL;
        String methodName = "changePsw";
        String param = encodeParams(params);
        String resultKey = "changePswResult";
        String mJson = invokeSoapVersionOne(serviceUrl, methodName, param,
                resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            User user = null;
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONObject jsonObject = new JSONObject(mJson);
                user = new User();
                int result = jsonObject.getInt("HResult");
                user.setUserBackCode(result);
                user.setErrorMsg(jsonObject.getString("ResultMessage"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user;
        }
        return null;
    }

    /**
     * Returns null when there is no response, otherwise the classes parsed before any error.
     */
    public List<ClassInfo> getClassesByTeacher(String teacherID) {
        String mJson = invokeSoapVersioned(SERVICE_URL, "getClassesByTchID", 1,
                encodeParams(new String[]{String.valueOf(teacherID)}), "getClassesByTchIDResult");
        List<ClassInfo> classes = null;
        if (!TextUtils.isEmpty(mJson)) {
            classes = new ArrayList<>();
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONArray array = new JSONObject(mJson).getJSONArray("ResultData");
                for (int i = 0; i < array.length(); i++) {
                    ClassInfo info = new ClassInfo();
                    JSONObject jo = array.getJSONObject(i);
                    info.setClassID(jo.getString("classID"));
                    info.setClassName(jo.getString("className"));
                    classes.add(info);
                }
            } catch (Exception e) {
            }
        }
        return classes;
    }

    /**
     * Returns null for no response, for an empty or missing ResultData, and for any error during
     * parsing. A non-null result always has at least one book.
     */
    public List<Book> getBooksByBarCode(String userID, String barCode) {
        String mJson = invokeSoapVersionOne(SERVICE_URL, "GetBooksByBarCode",
                encodeParams(new String[]{userID, barCode}), "GetBooksByBarCodeResult");
        if (TextUtils.isEmpty(mJson)) {
            return null;
        }
        try {
            mJson = CipherUtil.decrypt(mJson);
            JSONObject object = new JSONObject(mJson);
            JSONArray array = object.optJSONArray("ResultData");
            if (array == null || array.length() <= 0) {
                return null;
            }
            List<Book> books = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                if (jo != null) {
                    Book book = new Book();
                    // The plain Book is immediately replaced by a LoadObject, so every element is
                    // a LoadObject, which the cast in fetchLoadObject relies on.
                    book = new LoadObject();
                    book.setBookID(jo.optString("book_id"));
                    book.setGUID(jo.optString("book_guid"));
                    book.setBookName(jo.optString("book_name"));
                    book.setCoverImagePath(jo.optString("book_icon"));
                    // A missing book_type defaults to "1".
                    book.setBookType(jo.optString("book_type", "1"));
                    book.setCreateDate(jo.optString("modi_time"));
                    // A missing book_size counts as 0. A non-numeric size such as "12.5" makes
                    // parseLong throw, and the catch below then returns null for the whole list.
                    book.setTotalSize(Long.parseLong(jo.optString("book_size", "0")));
                    book.setFileListURL(jo.optString("file_list", ""));
                    book.setISBN(jo.optString("ISBN", ""));
                    books.add(book);
                }
            }
            return books;
        } catch (Exception e) {
            return null;
        }
    }

    public User getUserInfo(String[] params) {
        String mJson = invokeSoapVersionOne(SERVICE_URL, "getUserInfo", encodeParams(params), "getUserInfoResult");
        if (!TextUtils.isEmpty(mJson)) {
            User user = null;
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONObject jsonObject = new JSONObject(mJson);
                user = new User();
                int result = jsonObject.getInt("HResult");
                user.setUserBackCode(result);
                user.setErrorMsg(jsonObject.getString("ResultMessage"));
                if (result == 0) {
                    JSONArray jResultData = jsonObject.getJSONArray("ResultData");
                    // Every field comes from the first entry. Only classID is optional and
                    // defaults to ""; any other missing field throws and leaves a partly filled
                    // User.
                    user.setAccount(jResultData.getJSONObject(0).getString("userAccount"));
                    user.setAccountType(jResultData.getJSONObject(0).getInt("userType"));
                    user.setNickName(jResultData.getJSONObject(0).getString("nickName"));
                    user.setRealName(jResultData.getJSONObject(0).getString("realName"));
                    user.setAvatar(jResultData.getJSONObject(0).getString("userAvatar"));
                    user.setTeachCertificate(jResultData.getJSONObject(0).getString("teachCertificate"));
                    user.setSchoolID(jResultData.getJSONObject(0).getString("schoolID"));
                    user.setSchoolName(jResultData.getJSONObject(0).getString("schoolName"));
                    user.setDepName(jResultData.getJSONObject(0).getString("degreeName"));
                    user.setMajorName(jResultData.getJSONObject(0).getString("majorName"));
                    user.setClassID(jResultData.getJSONObject(0).optString("classID", ""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user;
        }
        return null;
    }

    /**
     * Three kinds of result share one int. HResult 0 gives paymentStatus (0 when absent), any
     * other code is returned as is (for example HResult 3 returns 3), and no response or bad JSON
     * gives -1.
     */
    public int getPaymentStatus(String[] params) {
        String serviceUrl = SERVICE_URL;
        String methodName = "CheckUserPaymentStatus";
        String param = encodeParams(params);
        String resultKey = "CheckUserPaymentStatusResult";
        String mJson = invokeSoapVersionOne(serviceUrl, methodName, param,
                resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            mJson = CipherUtil.decrypt(mJson);
            try {
                JSONObject jsonObject = new JSONObject(mJson);
                int result = jsonObject.getInt("HResult");
                if (result == 0) {
                    JSONArray jResultData = jsonObject
                            .getJSONArray("ResultData");
                    JSONObject userObj = jResultData.getJSONObject(0);
                    return userObj.optInt("paymentStatus", 0);
                }
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return -1;
    }

    public boolean savePayLog(String[] params) {
        String serviceUrl = SERVICE_URL;

        boolean result = false;
        String methodName = "SavePayLog";
        String param = encodeParams(params);
        String resultKey = "SavePayLogResult";
        String mJson = invokeSoapVersionOne(serviceUrl, methodName, param,
                resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            mJson = CipherUtil.decrypt(mJson);
            try {
                JSONObject jsonObject = new JSONObject(mJson);
                // Reads "result" rather than "HResult". optInt gives 0 for a missing key, so a
                // reply without it counts as success.
                int tag = jsonObject.optInt("result");
                if (tag == 0) {
                    result = true;
                }
                // False comes only from a non-zero result, an empty response or a JSON error.
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public int useInvitationCode(String[] params) {
        String serviceUrl = SERVICE_URL;
        String methodName = "UseInvitationCode";
        String param = encodeParams(params);
        String resultKey = "UseInvitationCodeResult";
        String mJson = invokeSoapVersionedNamed(serviceUrl, methodName, param, resultKey, 2);
        if (!TextUtils.isEmpty(mJson)) {
            mJson = CipherUtil.decrypt(mJson);
            try {
                JSONObject jsonObject = new JSONObject(mJson);
                // The HResult is returned unchanged, and a missing key reads as 0. No response or
                // bad JSON returns -1.
                int result = jsonObject.optInt("HResult");
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public InviteCode getInvitationCode(String[] params) {
        String serviceUrl = SERVICE_URL;
        String methodName = "GetInvitationCode";
        String param = encodeParams(params);
        String resultKey = "GetInvitationCodeResult";
        String mJson = invokeSoapVersionOne(serviceUrl, methodName, param, resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            mJson = CipherUtil.decrypt(mJson);
            InviteCode code = null;
            try {
                JSONObject jsonObject = new JSONObject(mJson);
                JSONArray jsonArray = jsonObject.getJSONArray("ResultData");
                code = new InviteCode();
                // Only the first ResultData entry is read.
                JSONObject json = jsonArray.getJSONObject(0);
                String InviteCode = json.optString("invitationCode");
                code.setInviteCode(InviteCode);
                // isUsed is stored as an int status, 0 when absent.
                int status = json.optInt("isUsed");
                code.setStatus(status);
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON error returns null instead of a half-filled code.
                code = null;
            }
            return code;
        }
        return null;
    }

    public User uploadAvatar(String[] params) {
        String serviceUrl = SERVICE_URL;
        String methodName = "uploadUserAvatar";
        String param = encodeParams(params);
        String resultKey = "uploadUserAvatarResult";
        String mJson = invokeSoapVersionOne(serviceUrl, methodName, param,
                resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            User user = null;
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONObject jsonObject = new JSONObject(mJson);
                user = new User();
                int result = jsonObject.getInt("HResult");
                user.setUserBackCode(result);
                user.setErrorMsg(jsonObject.getString("ResultMessage"));
                // ResultData is read as a plain string holding the avatar path, not as an array.
                // When it is missing, getString throws and the User keeps only the code and
                // message.
                String resPath = jsonObject.getString("ResultData");
                user.setAvatar(resPath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user;
        }
        return null;
    }

    /**
     * Returns null for no response, otherwise a User with the back code and message, plus the user
     * ID when HResult is 0.
     */
    public User register(String[] params) {
        String serviceUrl = SERVICE_URL;
        String methodName = "userRegister";
        String param = encodeParams(params);
        String resultKey = "userRegisterResult";
        String mJson = invokeSoapVersionOne(serviceUrl, methodName, param,
                resultKey);
        if (!TextUtils.isEmpty(mJson)) {
            User user = null;
            try {
                mJson = CipherUtil.decrypt(mJson);
                JSONObject jsonObject = new JSONObject(mJson);
                user = new User();
                int result = jsonObject.getInt("HResult");
                user.setUserBackCode(result);
                user.setErrorMsg(jsonObject.getString("ResultMessage"));
                if (result == 0) {
                    JSONArray jResultData = jsonObject
                            .getJSONArray("ResultData");
                    JSONObject userObj = jResultData.getJSONObject(0);
                    // Only the new user ID is read back on success.
                    user.setUserID(userObj.getString("userID"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user;
        }
        return null;
    }

    public void saveBookRegister(Context ctx,String userId, String bookId) {
        // Does nothing, not even write a preference, unless both IDs are non-empty.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(bookId)) {
            String serviceUrl = SERVICE_URL;
            String methodName = "addUserBook";
            String param = encodeParams(new String[] { userId, bookId });
            String resultKey = "addUserBookResult";
            String jsonResult = invokeSoapVersionOne(serviceUrl, methodName, param,resultKey);
            boolean bsuc = false;
            if(!TextUtils.isEmpty(jsonResult)){
                jsonResult = CipherUtil.decrypt(jsonResult);
                try {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    int result = jsonObject.optInt("HResult",-1);
                    // Both 0 and 20001 count as registered. A missing HResult reads as -1 and
                    // counts as not registered.
                    if(result == 0 || result == 20001){
                        bsuc = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The outcome is stored under the book ID in "SP_BOOK_REGISTER" and overwritten on
            // each call. A failed call stores false, so a later success replaces it.
            SharedPreferences preference = ctx.getSharedPreferences("SP_BOOK_REGISTER",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            editor.putBoolean(bookId, bsuc);
            // commit writes synchronously, which adds disk I/O to the network wait on this thread.
            editor.commit();
        }

    }

    /**
     * Unlike most methods here, failure is reported by exception: MxrException for no response,
     * and JSONException for a payload that does not parse or lacks ResultData.
     */
    public List<StoreBook> searchBooks(String keyWork) throws MxrException,
            JSONException {
        String serviceUrl = SERVICE_URL;
        String methodName = "SearchData";
        String param = encodeParams(new String[] { keyWork });
        String resultKey = "SearchDataResult";
        String jsonStr = invokeSoapVersionedNamed(serviceUrl, methodName, param,
                resultKey, 1);
        if (TextUtils.isEmpty(jsonStr)) {
            throw new MxrException("json is null");
        }
        List<StoreBook> books = new ArrayList<StoreBook>();
        jsonStr = CipherUtil.decrypt(jsonStr);
        JSONObject obj = new JSONObject(jsonStr);
        if(obj != null){
            JSONArray jsonArray = obj.getJSONArray("ResultData");
            // An empty ResultData array returns an empty list.
            if (jsonArray != null && jsonArray.length() > 0) {
                parseStoreBooks(books, jsonArray, false);
            }
        }
        return books;
    }

    public int shareRecord(String[] params) {
        // Stays -1 when there is no response or the JSON does not parse. A missing HResult reads
        // as 0.
        int result = -1;
        String mJson = invokeSoapVersionOne(SERVICE_URL, "ShareRecord", encodeParams(params), "ShareRecordResult");
        if (!TextUtils.isEmpty(mJson)) {
            mJson = CipherUtil.decrypt(mJson);
            try {
                result = new JSONObject(mJson).optInt("HResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public boolean saveDegreeAndMajor(String[] params) {
        boolean success = false;
        String mJson = invokeSoapVersionOne(SERVICE_URL, "SaveDegreeAndMajor", encodeParams(params),
                "SaveDegreeAndMajorResult");
        if (!TextUtils.isEmpty(mJson)) {
            try {
                mJson = CipherUtil.decrypt(mJson);
                // True only for HResult 0; getInt throws on a missing code, which leaves false.
                if (new JSONObject(mJson).getInt("HResult") == 0) {
                    success = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Returns nine counts as strings, in the order area1 to area9, each "0" when absent. HResult
     * non-zero gives an empty list, and no response gives null.
     */
    public List<String> getQuestionCount(String[] params) {
        String mJson = invokeSoapVersionOne(SERVICE_URL, "GetQuestionCount", encodeParams(params),
                "GetQuestionCountResult");
        List<String> counts = null;
        if (!TextUtils.isEmpty(mJson)) {
            try {
                mJson = CipherUtil.decrypt(mJson);
                // The list is created before the HResult check, so a non-zero code yields an empty
                // list rather than null.
                counts = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(mJson);
                if (jsonObject.getInt("HResult") == 0) {
                    JSONObject countObj = jsonObject.getJSONArray("ResultData").getJSONObject(0);
                    counts.add(countObj.optString("area1", "0"));
                    counts.add(countObj.optString("area2", "0"));
                    counts.add(countObj.optString("area3", "0"));
                    counts.add(countObj.optString("area4", "0"));
                    counts.add(countObj.optString("area5", "0"));
                    counts.add(countObj.optString("area6", "0"));
                    counts.add(countObj.optString("area7", "0"));
                    counts.add(countObj.optString("area8", "0"));
                    counts.add(countObj.optString("area9", "0"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return counts;
    }

    // 加载封面图片
    public void loadCoverImage(String imgUri, final ImageView leftImageView, final ImageView rightImageView) {
        // The cache file is named by AppUtils.getFileName of the URI and kept under the avatar
        // path. Nothing happens when that name is empty.
        String fileName = AppUtils.getInstance().getFileName(imgUri);
        if (TextUtils.isEmpty(fileName))
            return;
        String cacheDir = AppHelper.getInstance().getAvatarPath();
        final String filePath = cacheDir + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            // decodeFile returns null for a file it cannot decode, and the views are then given a
            // null bitmap.
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            if (leftImageView != null) {
                leftImageView.setImageBitmap(bm);
            }
            if (rightImageView != null) {
                rightImageView.setImageBitmap(bm);
            }
        } else {
            // A new FinalHttp is made for each download rather than reusing getHttpClient.
            FinalHttp finalHttp = new FinalHttp();
            // The download writes straight to filePath, so the next call for the same URI finds it
            // cached and skips the network.
            finalHttp.download(imgUri, filePath, new AjaxCallBack<File>() {

                @Override
                public void onSuccess(File t) {
                    // The same bitmap goes to both views, and either view may be null.
                    Bitmap bm = BitmapFactory.decodeFile(filePath);
                    if (leftImageView != null) {
                        leftImageView.setImageBitmap(bm);
                    }
                    if (rightImageView != null) {
                        rightImageView.setImageBitmap(bm);
                    }
                }

            });
        }
    }

    // Encrypted and Base64-encoded {"Para1":"..","Para2":"..",...} without line breaks
    private String encodeParams(String[] identity)
    {
        StringBuffer para = new StringBuffer("{");
        // The loop runs from 1 so the keys start at Para1. For example ["u1","2"] builds
        // {"Para1":"u1","Para2":"2",}.
        for(int i= 1 ;i < identity.length+1; i++){
            para.append("\"").append("Para").append(Integer.toString(i)).append("\"");
            para.append(":");
            para.append(quoteJsonValue(identity[i-1]));
            para.append(",");
        }
        if (identity.length > 0) {
            // The trailing comma is overwritten with the closing brace, which gives
            // {"Para1":"u1","Para2":"2"}.
            para.setCharAt(para.length()-1, '}');
        } else {
            // With no values there is no comma to replace, so a brace is appended and the result
            // is "{}".
            para.append('}');
        }
        // The JSON is encrypted with the true flag and Base64-encoded, and carriage returns and
        // line feeds are removed so the encoded text is one unbroken line.
        return Base64.encode(CipherUtil.encrypt(para.toString(), true)).replace("\r", "").replace("\n", "");
    }

    // Plain {"Para1":"..","Para2":"..",...}
    private String buildParaJson(String[] identity)
    {
        // Not encrypted, because its output is embedded as Para4 inside encodeParamsWithArrays.
        StringBuffer para = new StringBuffer("{");
        for(int i= 1 ;i < identity.length+1; i++){
            para.append("\"").append("Para").append(Integer.toString(i)).append("\"");
            para.append(":");
            para.append(quoteJsonValue(identity[i-1]));
            para.append(",");
        }
        // Needs at least one element, since the last character, normally the trailing comma, is
        // replaced by the closing brace.
        para.setCharAt(para.length()-1, '}');
        return para.toString();
    }

    // Like encodeParams, but Para4 and Para5 are written as JSON arrays
    private String encodeParamsWithArrays(String[] identity)
    {
        StringBuffer para = new StringBuffer("{");
        for(int i= 1 ;i < identity.length+1; i++){
            // Values other than Para4 and Para5 are quoted as JSON strings.
            if (i != 4 && i != 5) {
                para.append("\"").append("Para").append(Integer.toString(i)).append("\"");
                para.append(":");
                para.append(quoteJsonValue(identity[i-1]));
                para.append(",");
            } else {
                para.append("\"").append("Para").append(Integer.toString(i)).append("\"");
                para.append(":");
                // Para4 and Para5 are inserted raw inside brackets, so they must already be valid
                // JSON, such as comma-separated objects. For example {"a":1} becomes [{"a":1}].
                para.append("[").append(identity[i-1]).append("]");
                para.append(",");
            }
        }
        para.setCharAt(para.length()-1, '}');
        // Unlike encodeParams, line breaks in the Base64 text are not removed here.
        return Base64.encode(CipherUtil.encrypt(para.toString(), true));
    }

    // Quoted JSON string literal of the value, "null" for a null value
    private static String quoteJsonValue(String value) {
        // JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and control
        // characters. For example a"b becomes "a\"b".
        return JSONObject.quote(String.valueOf(value));
    }

}
