/*
 * Wraps calls on the HTTP API object held by the HttpMethods singleton as static methods. Callers
 * pass request data and a DisposableObserver, and the ResponseBody comes back only through that
 * observer. Every method except the five upload methods fetches the singleton, asks its API object
 * for an Observable for one endpoint, and hands that Observable and the observer to toSubscribe.
 * The upload methods build multipart bodies, either here or through MultipartBuilder. They send
 * them through the API's uploadFile to a caller-supplied URL and subscribe directly, with work on
 * the RxJava IO scheduler and callbacks on the Android main thread. Apart from getYushenList,
 * which adds a key to the caller's map, and saveTransferNews, which debounces its Observable, the
 * non-upload methods pass their inputs through unchanged.
 */
package com.garlevel.tools.fshttp;

import com.garlevel.tools.fshttp.upload.FileUploadObserver;
import com.garlevel.tools.fshttp.upload.MultipartBuilder;
import com.garlevel.tools.fshttp.upload.UploadFileRequestBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Every member is static and no field exists, so no call depends on an earlier one, and the
 * methods may be called in any order.
 */
public class InterfaceSubscribe {


    /**
     * 官媒登录接口
     * */
    public static void login(Map<String, String> params, DisposableObserver<ResponseBody> subscriber) {
        // The params map goes as-is to the API's login call, so the field names must already match
        // what that API method declares. The method returns nothing, so the response and any error
        // arrive only through subscriber.
        Observable observable = HttpMethods.getInstance().getHttpApi().login(params);
        // Subscription is left to toSubscribe, so threading and disposal for this request follow
        // whatever that method sets up, not this class.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 官媒获取媒体平台列表
     * */
    public static void getMediaList(int partyId, DisposableObserver<ResponseBody> subscriber) {
        // partyId is sent as a plain int with no check, so zero or a negative value goes out
        // unchanged.
        Observable observable = HttpMethods.getInstance().getHttpApi().getMediaList(partyId);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取消息列表
     * */
    public static void getMessageList(int memberid, int startid, int count, DisposableObserver<ResponseBody> subscriber) {
        // memberid, startid and count are forwarded unchanged and have no range check, so the
        // numbering base and limits are whatever the API side accepts.
        Observable observable = HttpMethods.getInstance().getHttpApi().getMessageList(memberid, startid, count);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取我的快讯列表
     * */
    public static void getMyBulletins(int memberid, int startid, int count, DisposableObserver<ResponseBody> subscriber) {
        // Same pass-through of memberid, startid and count as getMessageList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getMyBulletins(memberid, startid, count);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取中心待办列表
     * */
    public static void getCentralDraftList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The property map is passed by reference without being read, so whatever keys the caller
        // put in, including none, reach getCentralDraftList unchanged.
        Observable observable = HttpMethods.getInstance().getHttpApi().getCentralDraftList(property);
        // Each call creates a fresh Observable and subscription, so calling this twice makes two
        // requests.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     *获取待编辑稿件列表
     */
    public static void getDBJList(Map<String,String> property,DisposableObserver<ResponseBody> subscriber){

        // Like the other map-based list methods, this adds no keys of its own, so every value the
        // endpoint needs must already be in the map.
        Observable observable = HttpMethods.getInstance().getHttpApi().getDBJList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取待摘编稿件列表
     */
    public static void getDSFBList(Map<String,String> property,DisposableObserver<ResponseBody> subscriber){

        // The map is sent unchanged to getDSFBList, with the same pass-through as getDBJList
        // above.
        Observable observable = HttpMethods.getInstance().getHttpApi().getDSFBList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }
    /**
     * 获取我的原发列表
     */
    public static void getYFBList(Map<String,String> property,DisposableObserver<ResponseBody> subscriber){

        // The map is sent unchanged to getYFBList, with no key added here.
        Observable observable = HttpMethods.getInstance().getHttpApi().getYFBList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取待签发当前用户预审列表
     * */
    public static void getYushenList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // 预审标记
        property.put("ys", "1");
        // The put above changes the caller's own map before the request is built. "ys" stays "1"
        // in that map afterward, and any earlier "ys" value is overwritten. An unmodifiable map
        // makes put throw UnsupportedOperationException before any request exists.
        Observable observable = HttpMethods.getInstance().getHttpApi().getYushenList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 入库接口
     * */
    public static void ruku(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // ruku keeps no record of earlier calls, so two calls with the same map send the request
        // twice.
        Observable observable = HttpMethods.getInstance().getHttpApi().ruku(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取个人待办列表
     * */
    public static void getPersonalDraftList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getPersonalDraftList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getPersonalDraftList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     *获取我的成品列表
     */
    public static void getFinishedProductList(Map<String,String> property,DisposableObserver<ResponseBody> subscriber){

        // The map is forwarded unchanged to getFinishedProductList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getFinishedProductList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**获取我的文字稿件列表*/
    public static void getTextDraftList(Map<String,String> property,DisposableObserver<ResponseBody> subscriber){

        // Every value must already be a String, since the parameter is Map<String, String>.
        // Numbers such as page sizes have to be converted by the caller.
        Observable observable = HttpMethods.getInstance().getHttpApi().getTextDraftList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * Has the same shape as getTextDraftList, but calls getPictureDraftList on the API, so the two
     * lists are separate requests.
     */
    public static void getPictureDraftList(Map<String,String> property,DisposableObserver<ResponseBody> subscriber){

        Observable observable = HttpMethods.getInstance().getHttpApi().getPictureDraftList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }
    /**获取新闻详情*/
    public static void getXinDraftDetail(String xinguid, DisposableObserver<ResponseBody> subscriber) {
        // xinguid goes straight into the API call. A null or empty id is not rejected here, so how
        // it is handled depends on the API declaration and the server.
        Observable observable = HttpMethods.getInstance().getHttpApi().getXinDraftDetail(xinguid);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 获取本人所属部门
     * */
    public static void getDepartmentList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getDepartmentList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getDepartmentList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取本部门人员信息
     * */
    public static void getMemberList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getMemberList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getMemberList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     *获取可查看的部门列表
     */
    public static void getListCanViewDept(Map<String,String> property,DisposableObserver<ResponseBody> subscriber){

        // The map is forwarded unchanged to getListCanViewDept, whose name matches this wrapper.
        Observable observable = HttpMethods.getInstance().getHttpApi().getListCanViewDept(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);


    }

    /**
     * 获取待签发新闻列表（自由稿件列表）
     * */
    public static void getNotSignedGalleryList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getNotSignedGalleryList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getNotSignedGalleryList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 获取自由稿件已签发列表（自由稿件列表）
     * */
    public static void getSignedPictureList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getSignedPictureList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getSignedPictureList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取新闻废稿列表
     * */
    public static void getDeprecatedDraftList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getDeprecatedDraftList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getDeprecatedDraftList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }




    /**
     * 待编辑栏目列表
     * */
    public static void getPublishDraftColumnList(int memberid, DisposableObserver<ResponseBody> subscriber) {
        // Only memberid is sent, as an int and with no map, unlike most neighbouring list methods.
        Observable observable = HttpMethods.getInstance().getHttpApi().getPublishDraftColumnList(memberid);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取待发布列表
     * */
    public static void getPublishDraftList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getPublishDraftList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getPublishDraftList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取新闻待审列表
     * */
    public static void getPendingReviewDraftList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getPendingReviewDraftList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getPendingReviewDraftList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取我的任务列表
     * */
    public static void getMyTaskList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getMyTaskList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getMyTaskList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取我的策划列表
     * */
    public static void getMyPlanningList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getMyPlanningList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getMyPlanningList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 测试接口
     * */
    public static void test(int id, DisposableObserver<ResponseBody> subscriber) {
        // id is passed straight through as an int.
        Observable observable = HttpMethods.getInstance().getHttpApi().test(id);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }



    /**
     * Takes no request data, so the API's testphp call gets no parameters from here.
     */
    public static void testphp(DisposableObserver<ResponseBody> subscriber){

        Observable observable = HttpMethods.getInstance().getHttpApi().testphp();
        HttpMethods.getInstance().toSubscribe(observable, subscriber);

    }


    /**
     * 签发时加载政策
     * */
    public static void getSignedDraftPolitics(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getSignedDraftPolitics.
        Observable observable = HttpMethods.getInstance().getHttpApi().getSignedDraftPolitics(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 获取待签发新闻列表
     * */
    public static void getSignedDraftList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getSignedDraftList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getSignedDraftList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 获取待传稿列表
     * */
    public static void getNewsTransferList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // The map is forwarded unchanged to getNewsTransferList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getNewsTransferList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /* ============================ 官网 官媒函数 ============================ */


    /**
     * 上传单个文件
     * */
    public static void upLoadFile(String url, File file, final FileUploadObserver<ResponseBody> subscriber) {

        // The file body is built with both the file and the subscriber, so the same observer
        // object is tied to the request body and to the response stream.
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(file, subscriber);
        // How the file is laid out as multipart parts, including the part name, is decided in
        // MultipartBuilder.fileToMultipartBody rather than here.
        MultipartBody multipartBody = MultipartBuilder.fileToMultipartBody(file, fileRequestBody);
        // url is passed per call, so one uploadFile API method serves all five upload methods,
        // each with its own target.
        Observable<ResponseBody> observable= HttpMethods.getInstance().getHttpApi().uploadFile(url,multipartBody);
        // This chain subscribes directly instead of going through toSubscribe, so its scheduling
        // is exactly what is written here. The subscriber is passed to subscribe itself, so
        // disposing it cancels this upload.
        observable.subscribeOn(Schedulers.io())//I/O线程中执行上传操作（被观察者）
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程中处理（观察者）
                .subscribe(subscriber);
    }

    /**一次上传多个文件*/
    public static void upLoadMultipleFiles(String url, List<File> files, FileUploadObserver<ResponseBody> subscriber) {

        // No request body is built here, unlike upLoadFile. The whole list and the subscriber go
        // to filesToMultipartBody, which builds every part.
        MultipartBody multipartBody = MultipartBuilder.filesToMultipartBody(files, subscriber);
        // Uses the same IO scheduler and main-thread callbacks as upLoadFile, written as one
        // chain.
        HttpMethods.getInstance().getHttpApi().uploadFile(url, multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 上传附件到 /geren/ 目录
     *
     * @param url
     * @param file
     */
    public static void uploadAttachment(String url, File file, final FileUploadObserver<ResponseBody> subscriber) {
        // The builder work below runs synchronously on the caller's thread before any
        // subscription. Any exception it throws goes to the caller, not to the subscriber's
        // onError.
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(file, subscriber);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part is named "file" and takes the file's own name as its filename. A null file
        // throws NullPointerException at getName, before any request exists.
        builder.addFormDataPart("file", file.getName(), fileRequestBody);
        // The target folder is sent as a plain text form field beside the file, not in the URL.
        builder.addFormDataPart("path", "/geren/");
        // The two parts above are always present, so build() cannot fail for lack of parts.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        // The upload is subscribed here rather than through toSubscribe, with the same IO
        // scheduler and main-thread callbacks as upLoadFile.
        HttpMethods.getInstance().getHttpApi().uploadFile(url, multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 上传附件到 /zhiboweb/ 目录
     * @param file
     */
    public static void uploadAttachmentCaijian(String url,File file,FileUploadObserver<ResponseBody> subscriber){

        // Follows the same steps as uploadAttachment. The only difference is the value of the
        // "path" field, so the two methods build identical bodies apart from that field.
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(file, subscriber);
        MultipartBody.Builder builder=new MultipartBody.Builder();
        // A null file fails here at getName on the caller's thread, as in uploadAttachment.
        builder.addFormDataPart("file",file.getName(),fileRequestBody);
        // The /zhiboweb/ value here is the one line that differs from uploadAttachment.
        builder.addFormDataPart("path","/zhiboweb/");
        // FORM makes the body multipart/form-data. Without it, OkHttp's MultipartBody.Builder
        // defaults to multipart/mixed.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        // This chain is subscribed directly, like the other uploads, so toSubscribe plays no part.
        HttpMethods.getInstance().getHttpApi().uploadFile(url, multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }




    /**
     * Sends two files in one multipart body to the /geren/ folder, each under the part name
     * "file", together with the path field.
     */
    public static void uploadAttachment2(String url, File file1,File file2, final FileUploadObserver<ResponseBody> subscriber) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Both request bodies are built with the same subscriber instance, and that subscriber
        // also receives the single server response.
        UploadFileRequestBody fileRequestBody1 = new UploadFileRequestBody(file1, subscriber);
        UploadFileRequestBody fileRequestBody2 = new UploadFileRequestBody(file2, subscriber);
        // file2 is added before file1, so the body carries file2's part first. A receiver reading
        // parts in order sees file2, then file1, both named "file".
        builder.addFormDataPart("file", file2.getName(), fileRequestBody2);
        builder.addFormDataPart("file", file1.getName(), fileRequestBody1);
        // Because this field is added after both files, path is the last part of the body.
        builder.addFormDataPart("path", "/geren/");
        // This sets the body to multipart/form-data, as the single-file attachment methods do.
        builder.setType(MultipartBody.FORM);
        // build() succeeds here because three parts were added above.
        MultipartBody multipartBody = builder.build();
        // Subscribes directly on the IO scheduler with main-thread callbacks, as the single-file
        // uploads do.
        HttpMethods.getInstance().getHttpApi().uploadFile(url, multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * id is sent as an int with no map, and the call goes through toSubscribe like the non-upload
     * methods.
     */
    public static void getExpandNews(int id, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().getExpandNews(id);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 外来人员报料
     * */
    public static void insertNewPerson(FormBody formBody, DisposableObserver<ResponseBody> subscriber) {

        // A caller-built FormBody is passed instead of a map, so field names and encoding are
        // fixed when the caller builds that body.
        Observable observable = HttpMethods.getInstance().getHttpApi().insertNewPerson(formBody);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * Forwards the map unchanged to the API's conductor call.
     */
    public static void conductor(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().conductor(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * Forwards the map unchanged to takeNewsFromOther, a separate endpoint from takeNews and
     * takeNewsFromPub below.
     */
    public static void takeNewsFromOther(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().takeNewsFromOther(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Calls the API method getListCanAuditDept, whose name differs from this wrapper's. Search for
     * that name to find the endpoint declaration.
     */
    public static void getCanAuditDepart(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().getListCanAuditDept(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Calls getListCanAuditUser on the API, a different name from this wrapper.
     */
    public static void getCanAuditUser(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().getListCanAuditUser(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * Calls getListCanPassDept on the API, a different name from this wrapper.
     */
    public static void getCanPassDepart(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().getListCanPassDept(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * Calls getListCanPassUser on the API, a different name from this wrapper.
     */
    public static void getCanPassUser(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().getListCanPassUser(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Calls passTransNewsWeb on the API, a different name from this wrapper.
     */
    public static void passTransNews(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().passTransNewsWeb(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 签发
     * */
    public static void getSignData(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // Calls getSignData, a separate endpoint from sign below, even though both carry the same
        // doc comment.
        Observable observable = HttpMethods.getInstance().getHttpApi().getSignData(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 签发
     * */
    public static void sign(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // Forwards the map unchanged to sign, so every field the server needs must already be in
        // the map.
        Observable observable = HttpMethods.getInstance().getHttpApi().sign(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 不签发
     * */
    public static void noSign(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // Forwards the map unchanged to noSign, a separate request from sign.
        Observable observable = HttpMethods.getInstance().getHttpApi().noSign(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 已读
     * */
    public static void preSign(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // Forwards the map unchanged to preSign.
        Observable observable = HttpMethods.getInstance().getHttpApi().preSign(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * Takes the same map type as preSign but reaches noPreSign on the API. The method chosen, not
     * the map, decides which request is made.
     */
    public static void noPreSign(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().noPreSign(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }




    /**
     * Forwards the map unchanged to deleteTransfer. deleteTransferRe below reaches a different
     * endpoint with the same map type.
     */
    public static void deleteTransfer(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().deleteTransfer(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }




    /**
     * Forwards the map unchanged to getListSnapShot.
     */
    public static void getListSnapShot(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().getListSnapShot(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }



    /**
     * Forwards the map unchanged to signSnapShot.
     */
    public static void signSnapShot(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().signSnapShot(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }



    /**
     * Forwards the map unchanged to noSignSnapShot, the counterpart of signSnapShot.
     */
    public static void noSignSnapShot(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().noSignSnapShot(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Forwards the map unchanged to commitNews, with a fresh request each call.
     */
    public static void commitNews(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().commitNews(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Forwards the map unchanged to transferNews.
     */
    public static void transferNews(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().transferNews(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * Forwards the map unchanged to deleteNewsPerson.
     */
    public static void deleteNewsPerson(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().deleteNewsPerson(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Forwards the map unchanged to takeNews.
     */
    public static void takeNews(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().takeNews(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * Forwards the map unchanged to the API's qugao call.
     */
    public static void qugao(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().qugao(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Forwards the map unchanged to takeNewsFromPub.
     */
    public static void takeNewsFromPub(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().takeNewsFromPub(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 还原传稿
     * */
    public static void recoverTransfer(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // Forwards the map unchanged to recoverTransfer.
        Observable observable = HttpMethods.getInstance().getHttpApi().recoverTransfer(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }





    /**
     * 物理删除传稿
     * */
    public static void deleteTransferRe(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // Reaches deleteTransferRe, not deleteTransfer, so choosing between the two wrappers picks
        // the endpoint.
        Observable observable = HttpMethods.getInstance().getHttpApi().deleteTransferRe(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }




    /**
     * Forwards the map unchanged to sendAuditNewsWeb, whose name matches this wrapper.
     */
    public static void sendAuditNewsWeb(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().sendAuditNewsWeb(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * ldid is forwarded as a String with no null or empty check.
     */
    public static void getNewsPersonByID(String ldid, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().getNewsPersonByID(ldid);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }



    /**
     * Writes a fixed string to standard output on every call, before the request is built.
     */
    public static void updateNewsPersonForApp(FormBody formBody, DisposableObserver<ResponseBody> subscriber) {
        System.out.println("123");
        // Takes a caller-built FormBody, as insertNewPerson does, rather than a map.
        Observable observable = HttpMethods.getInstance().getHttpApi().updateNewsPersonForApp(formBody);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * ldid is forwarded as a String with no check, as in getNewsPersonByID.
     */
    public static void getNewsSourceByID(String ldid, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().getNewsSourceByID(ldid);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**编辑第一页分组*/
    public static void getGroupList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // Forwards the map unchanged to getGroupList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getGroupList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**编辑第一页作者组*/
    public static void getSrcGroupList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // Forwards the map unchanged to getSrcGroupList.
        Observable observable = HttpMethods.getInstance().getHttpApi().getSrcGroupList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * Forwards the map unchanged to getTransferGroupList.
     */
    public static void getTransferGroupList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().getTransferGroupList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }



    /**
     * Forwards the map unchanged to audit.
     */
    public static void audit(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().audit(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }




    /**
     * Forwards the map unchanged to reviewOrEditor.
     */
    public static void reviewOrEditor(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().reviewOrEditor(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }




    /**
     * This class keeps no record of addLock calls, so pairing each one with cancelLock is up to
     * the caller.
     */
    public static void addLock(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().addLock(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }





    /**
     * Forwards the map unchanged to cancelLock. Nothing here checks that addLock was called first.
     */
    public static void cancelLock(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().cancelLock(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }





    /**
     * Takes a caller-built FormBody rather than a map.
     */
    public static void saveTransferNews(FormBody formbody ,DisposableObserver<ResponseBody> subscriber){


        // 防止抖动
        Observable observable = HttpMethods.getInstance().getHttpApi().saveTransferNews(formbody).debounce(1000, TimeUnit.MILLISECONDS);
        // The debounce applies only to this one Observable instance. An item from the API call is
        // passed on once 1000 ms go by with no newer item from that same source, so separate calls
        // to this method each get their own timer.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);

    }





    /**
     * Forwards the map unchanged to acceptAndSubmit.
     */
    public static void acceptAndSubmit(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().acceptAndSubmit(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * ldid is forwarded as a String with no check, like the other by-id lookups.
     */
    public static void getPubNewsByID(String ldid, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().getPubNewsByID(ldid);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * Forwards the map unchanged to publish. timingPublish below is a separate endpoint.
     */
    public static void publish(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().publish(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Forwards the map unchanged to weiboNewsList.
     */
    public static void weiboNewsList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().weiboNewsList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Forwards the map unchanged to wechatNewsList.
     */
    public static void wechatNewsList(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().wechatNewsList(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**预览或推送微信
     * */
    public static void pushPreviewWechatNews(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        // A single API call, pushPreviewWechatNews, serves both cases named in the doc comment.
        // Whatever distinguishes them must travel in the map.
        Observable observable = HttpMethods.getInstance().getHttpApi().pushPreviewWechatNews(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }



    /**
     * Forwards the map unchanged to sendWeibo.
     */
    public static void sendWeibo(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().sendWeibo(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * No time handling is done here, so every value the endpoint expects must already be a String
     * entry in the map.
     */
    public static void timingPublish(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().timingPublish(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }




    /**
     * Forwards the map unchanged to pullbackNews.
     */
    public static void pullbackNews(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().pullbackNews(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }





    /**
     * Reaches pullbackNewsYS, a separate endpoint from pullbackNews, though it takes the same map
     * type.
     */
    public static void pullbackNewsYS(Map<String, String> property, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpMethods.getInstance().getHttpApi().pullbackNewsYS(property);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

}
