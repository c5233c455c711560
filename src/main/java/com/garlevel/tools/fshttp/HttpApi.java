/*
 * Declares the server endpoints as a Retrofit service, each returning an RxJava Observable of the
 * raw, undecoded ResponseBody. Most calls take a map of parameters: GET methods send it as URL
 * query pairs through @QueryMap, and @FormUrlEncoded POSTs send it as form fields through
 * @FieldMap. A few POSTs send a prebuilt FormBody or MultipartBody, and a few calls take single
 * typed query values. Relative paths resolve against the base URL of the Retrofit instance; @Url
 * arguments and absolute paths replace it. OnSuccessAndFaultSub in this package is a matching
 * observer for these bodies.
 */
package com.garlevel.tools.fshttp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpApi {
    @POST("login.do?")
    Observable<ResponseBody> login(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters, so the request is the fixed path alone.
     */
    @GET("test.php")
    Observable<ResponseBody> testphp();

    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @Body MultipartBody file);

    /**
     * The caller builds the FormBody, so field names and encoding are fixed before this call.
     */
    @POST("updateNewsPersonForApp.do?")
    Observable<ResponseBody> updateNewsPersonForApp(@Body FormBody formBody);

    @GET("sendAuditNewsWeb.do?")
    Observable<ResponseBody> sendAuditNewsWeb(@QueryMap Map<String, String> map);

    @POST("insertNewsPerson.do")
    Observable<ResponseBody> insertNewPerson(@Body FormBody formBody);

    @POST("publish.do?")
    @FormUrlEncoded
    Observable<ResponseBody> publish(@FieldMap Map<String, String> map);
    /**
     * Posts the given form body to the same test.php path that testphp reads with GET.
     */
    @POST("test.php")
    Observable<ResponseBody> saveTransferNews(@Body FormBody fromBody);

    @POST("acceptAndSubmit.do")
    @FormUrlEncoded
    Observable<ResponseBody> acceptAndSubmit(@FieldMap Map<String, String> map);

    /**
     * Same endpoint as getListCanPassUser below; the two differ only in name.
     */
    @GET("getListCanPassUser.do?")
    Observable<ResponseBody> getMemberList(@QueryMap Map<String, String> map);


    @POST("passTransNews.do")
    @FormUrlEncoded
    Observable<ResponseBody> passTransNews(@FieldMap Map<String, String> map);

    @POST("passTransNewsWeb.do")
    @FormUrlEncoded
    Observable<ResponseBody> passTransNewsWeb(@FieldMap Map<String, String> map);

    @GET("getNewsSourceList.do?")
    Observable<ResponseBody> getCentralDraftList(@QueryMap Map<String, String> map);
    /**
     * Same endpoint as getListCanViewDept below.
     */
    @GET("getListCanViewDept.do?")
    Observable<ResponseBody> getDepartmentList(@QueryMap Map<String, String> map);

    @GET("preSign.do?")
    Observable<ResponseBody> preSign(@QueryMap Map<String, String> map);

    @GET("reviewOrEditor.do?")
    Observable<ResponseBody> reviewOrEditor(@QueryMap Map<String, String> map);

    @POST("audit.do")
    @FormUrlEncoded
    Observable<ResponseBody> audit(@FieldMap Map<String, String> map);

    @GET("sign.do?")
    Observable<ResponseBody> sign(@QueryMap Map<String, String> map);

    @GET("takeNews.do?")
    Observable<ResponseBody> takeNews(@QueryMap Map<String, String> map);

    @GET("takeNewsFromPub.do?")
    Observable<ResponseBody> takeNewsFromPub(@QueryMap Map<String, String> map);

    @GET("transferNews.do?")
    Observable<ResponseBody> transferNews(@QueryMap Map<String, String> map);

    @GET("lock.do?")
    Observable<ResponseBody> addLock(@QueryMap Map<String, String> map);

    @GET("unlock.do?")
    Observable<ResponseBody> cancelLock(@QueryMap Map<String, String> map);


    @GET("getNewsPersonList.do?")
    Observable<ResponseBody> getPersonalDraftList(@QueryMap Map<String, String> map);


    @GET("getNewsImageTransferList.do?")
    Observable<ResponseBody> getPendingReviewDraftList(@QueryMap Map<String, String> map);

    @GET("getNewsTransferSignList.do?")
    Observable<ResponseBody> getSignedDraftList(@QueryMap Map<String, String> map);

    /**
     * This method and getNewsTransferList on the next declaration hit the same path, so which list
     * comes back depends only on the map the caller passes.
     */
    @GET("getNewsTransferList.do?")
    Observable<ResponseBody> getDeprecatedDraftList(@QueryMap Map<String, String> map);

    @GET("getNewsTransferList.do?")
    Observable<ResponseBody> getNewsTransferList(@QueryMap Map<String, String> map);

    @GET("getNewsTransfer.do?")
    Observable<ResponseBody> getDBJList(@QueryMap Map<String, String> map);

    @GET("getTask.do?")
    Observable<ResponseBody> getDSFBList(@QueryMap Map<String, String> map);


    @GET("getNewsPublish.do?")
    Observable<ResponseBody> getYFBList(@QueryMap Map<String, String> map);

    @GET("getListCanViewPage.do?")
    Observable<ResponseBody> getSignedDraftPolitics(@QueryMap Map<String, String> map);

    @GET("timing_publish.do?")
    Observable<ResponseBody> timingPublish(@QueryMap Map<String, String> map);


    @GET("getGroupList.do")
    Observable<ResponseBody> getGroupList(@QueryMap Map<String, String> map);

    @GET("getMyPlan.do?")
    Observable<ResponseBody> getMyPlanningList(@QueryMap Map<String, String> map);


    @GET("getMyTask.do?")
    Observable<ResponseBody> getMyTaskList(@QueryMap Map<String, String> map);

    @GET("getSrcGroupList.do")
    Observable<ResponseBody> getSrcGroupList(@QueryMap Map<String, String> map);

    @GET("wechatNewsList.do?")
    public Observable<ResponseBody>wechatNewsList(@QueryMap Map<String, String> map);

    @GET("weiboNewsList.do?")
    public Observable<ResponseBody>weiboNewsList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("pushPreviewWechatNews.do?")
    Observable<ResponseBody> pushPreviewWechatNews(@FieldMap Map<String, String> map);


    @GET("getPubedNewsSource.do?")
    Observable<ResponseBody> getFinishedProductList(@QueryMap Map<String, String> map);

    @GET("getExpandNews.do?")
    Observable<ResponseBody> getExpandNews(@Query("memberid") int memberid);

    @GET("getMyPaperMedia.do?")
    Observable<ResponseBody> getMediaList(@Query("memberid") int memberid);

    /**
     * Paging is driven by the caller: startid marks where the page begins and count caps how many
     * items come back.
     */
    @GET("getMyBulletins.do?")
    Observable<ResponseBody> getMyBulletins(@Query("memberid") int memberid, @Query("startid") int startid, @Query("count") int count);


    /**
     * Same endpoint and parameter as getMediaList.
     */
    @GET("getMyPaperMedia.do?")
    Observable<ResponseBody> test(@Query("memberid") int memberid);

    @GET("getPubNewsByID.do?")
    Observable<ResponseBody> getPubNewsByID(@Query("newsid") String newsid);


    @GET("getNewsPersonByID.do?")
    Observable<ResponseBody> getNewsPersonByID(@Query("newsid") String newsid);

    @GET("getNewsSourceByID.do")
    Observable<ResponseBody> getNewsSourceByID(@Query("newsid") String newsid);

    /**
     * Same endpoint as getPersonalDraftList; the map picks the subset.
     */
    @GET("getNewsPersonList.do?")
    Observable<ResponseBody> getYushenList(@QueryMap Map<String, String> map);

    @GET("commitNews.do?")
    Observable<ResponseBody> commitNews(@QueryMap Map<String, String> map);

    @GET("noSign.do?")
    Observable<ResponseBody> noSign(@QueryMap Map<String, String> map);

    @GET("noPreSign.do?")
    Observable<ResponseBody> noPreSign(@QueryMap Map<String, String> map);

    @GET("deleteNewsPerson.do?")
    Observable<ResponseBody> deleteNewsPerson(@QueryMap Map<String, String> map);

    @GET("noSignSnapShot.do?")
    Observable<ResponseBody> noSignSnapShot(@QueryMap Map<String, String> map);

    @GET("getListSnapShot.do?")
    Observable<ResponseBody> getListSnapShot(@QueryMap Map<String, String> map);

    @GET("signSnapShot.do?")
    Observable<ResponseBody> signSnapShot(@QueryMap Map<String, String> map);

    @GET("getSignData.do?")
    Observable<ResponseBody> getSignData(@QueryMap Map<String, String> map);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String splitRange, @Url String url);

    /**
     * getNotSignedGalleryList, getPublishDraftList and getSignedPictureList share this path with
     * getPendingReviewDraftList; only the map tells the server which list is wanted.
     */
    @GET("getNewsImageTransferList.do?")
    Observable<ResponseBody> getNotSignedGalleryList(@QueryMap Map<String, String> map);

    @GET("getNewsImageTransferList.do?")
    Observable<ResponseBody> getPublishDraftList(@QueryMap Map<String, String> map);

    /**
     * Same path as the map-based calls around it, but it sends only memberid.
     */
    @GET("getNewsImageTransferList.do?")
    Observable<ResponseBody> getPublishDraftColumnList(@Query("memberid") int memberid);

    @GET("getXinHuaNewsPicList.do?")
    Observable<ResponseBody> getPictureDraftList(@QueryMap Map<String, String> map);


    @GET("getXinHuaNewsWordList.do?")
    Observable<ResponseBody> getTextDraftList(@QueryMap Map<String, String> map);

    @GET("getNewsImageTransferList.do?")
    Observable<ResponseBody> getSignedPictureList(@QueryMap Map<String, String> map);
    /**
     * Same endpoint as commitNews.
     */
    @GET("commitNews.do?")
    Observable<ResponseBody> ruku(@QueryMap Map<String, String> map);

    @GET("takeNewsFromPsn.do?")
    Observable<ResponseBody> qugao(@QueryMap Map<String, String> map);
    @GET("recoverTransfer.do?")
    Observable<ResponseBody> recoverTransfer(@QueryMap Map<String, String> map);
    @GET("deleteTransfer.do?")
    Observable<ResponseBody> deleteTransfer(@QueryMap Map<String, String> map);

    /**
     * Form-encoded POST, so the map travels in the body, unlike the query-map GETs.
     */
    @FormUrlEncoded
    @POST("pullbackNews.do?")
    Observable<ResponseBody> pullbackNews(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("pullbackNewsfromYS.do?")
    Observable<ResponseBody> pullbackNewsYS(@FieldMap Map<String, String> map);

    @GET("getListCanAuditUser.do?")
    Observable<ResponseBody> getListCanAuditUser(@QueryMap Map<String, String> map);

    @GET("getListCanAuditDept.do?")
    Observable<ResponseBody> getListCanAuditDept(@QueryMap Map<String, String> map);

    @GET("getListCanPassDept.do?")
    Observable<ResponseBody> getListCanPassDept(@QueryMap Map<String, String> map);

    @GET("getListCanPassUser.do?")
    Observable<ResponseBody> getListCanPassUser(@QueryMap Map<String, String> map);


    @GET("getListCanViewDept.do?")
    Observable<ResponseBody> getListCanViewDept(@QueryMap Map<String, String> map);

    @GET("getTransferGroupList.do")
    Observable<ResponseBody> getTransferGroupList(@QueryMap Map<String, String> map);
    @GET("sendWeibo.do?")
    Observable<ResponseBody> sendWeibo(@QueryMap Map<String, String> map);


    @POST("takeNewsFromOther.do")
    @FormUrlEncoded
    Observable<ResponseBody> takeNewsFromOther(@FieldMap Map<String, String> map);

    @GET("getNewsSourceOtherByID.do?")
    Observable<ResponseBody> getXinDraftDetail(@Query("newsid") String newsid);

    /**
     * An absolute URL here bypasses the Retrofit base URL, so this call reaches a different host
     * from the relative endpoints.
     */
    @GET("http://media.example:9090/commandAction!to_list.action?")
    Observable<ResponseBody> conductor(@QueryMap Map<String, String> map);
    /**
     * Same action as conductor, sent to a separate fixed host.
     */
    @GET("http://192.168.66.88:8989/commandAction!to_list.action?")
    Observable<ResponseBody> conductorDebug(@QueryMap Map<String, String> map);
    @GET("deleteTransferRe.do?")
    Observable<ResponseBody> deleteTransferRe(@QueryMap Map<String, String> map);
    /**
     * Pages like getMyBulletins: startid and count bound the slice returned for memberid.
     */
    @GET("getMyNews.do?")
    Observable<ResponseBody> getMessageList(@Query("memberid") int memberid,
                                            @Query("startid") int startid,
                                            @Query("count") int count);
}
