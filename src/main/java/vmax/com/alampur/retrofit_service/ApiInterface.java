/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so a Retrofit instance can generate
 * an implementation whose methods each return an unsent Call. Nearly every call is a form-encoded
 * POST keyed by ulbid, and many form drill-downs: ids from a list call feed a detail call, such as
 * ward to street, category to sub-category, department to staff, or an edition or content number
 * to its items. Some calls send an imei instead of ulbid. Nothing goes out until the caller runs
 * execute or enqueue, and each Call can run only once unless cloned.
 */
package vmax.com.alampur.retrofit_service;

import java.util.List;

import models.ApplicationFormResponse;
import models.ApplicationStatus;
import models.TankerBookingStatus;
import models.CitizenDetail;
import models.CitizenService;
import models.CitizenServiceDetailResponse;
import models.CommissionerDetail;
import models.ComplaintStreet;
import models.ComplaintWard;
import models.ComplaintStatus;
import models.ComplaintDetailsResponse;
import models.ComplaintSubCategory;
import models.ComplaintCategory;
import models.DistrictListResponse;
import models.ENewsDetail;
import models.ENews;
import models.ImportantDepartment;
import models.ImportantContact;
import models.MediaCoverageDetail;
import models.MediaCoverage;
import models.MunicipalityListResponse;
import models.MunicipalityWard;
import models.WardCouncilDetail;
import models.Notification;
import models.OfficeContact;
import models.PublicRepresentativeDetailResponse;
import models.PublicRepresentativeListResponse;
import models.ComplaintItem;
import models.SmartIdeaResponse;
import models.SocialContact;
import models.StaffDirectoryDetail;
import models.Department;
import models.TankerResponse;
import models.TankerStatusResponse;
import models.UlbNameResponse;
import models.WebSiteLink;
import models.ComplaintUploadResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Paths are relative, so each one resolves against the base URL of the Retrofit instance that
 * creates this interface; moving an endpoint means changing only its annotation.
 */
public interface ApiInterface
{
    /**
     * Each RequestBody becomes one named text part. The file part carries its own name and
     * filename, which is why its annotation has no name. Callers must wrap every text value,
     * including lat and lng, as a RequestBody before calling.
     */
    @Multipart
    @POST("insert_grv.php")
    Call<ComplaintUploadResponse> uploadComplaintData(@Part("ulbid") RequestBody ulbid,
                                                      @Part("cat3_id") RequestBody cat_id,
                                                      @Part("person_name") RequestBody person_name,
                                                      @Part("hno") RequestBody hno,
                                                      @Part("address") RequestBody address,
                                                      @Part("ward_id") RequestBody ward_id,
                                                      @Part("street_id") RequestBody street_id,
                                                      @Part("mobile") RequestBody mobile,
                                                      @Part("comp_desc") RequestBody comp_desc,
                                                      @Part("imei") RequestBody imei,
                                                      @Part("lat") RequestBody lat,
                                                      @Part("lng") RequestBody lng,
                                                      @Part("cat3_id") RequestBody cat_id2,
                                                      @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("get_dept_service_updated.php")
    Call<List<CitizenDetail>> getCitizenDetails(@Field("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("service_list.php")
    Call<List<CitizenService>> getCitizenService(@Field("ulbid") String ulbId,
                                                 @Field("dept_id") String dept_id);

    /**
     * Shares ulbid and dept_id with getCitizenService and adds cs_id, so a detail lookup repeats
     * the two values used to list the service.
     */
    @FormUrlEncoded
    @POST("service_info2.php")
    Call<CitizenServiceDetailResponse> getCitizenServiceDetails(@Field("ulbid") String ulbId,
                                                                @Field("dept_id") String dept_id,
                                                                @Field("cs_id") String cs_id);

    /**
     * Sends only imei, with no ulbid, so the results depend on passing the same imei that
     * getTankerResponseData sent with the booking.
     */
    @FormUrlEncoded
    @POST("get_my_tanker_req.php")
    Call<List<TankerBookingStatus>> getBookingTankerStatusResponse(@Field("imei") String imei);

    /**
     * The ward_id values from this list feed getComplaintCategoryStreetList. The ward and street
     * pair then goes into uploadComplaintData, getTankerResponseData or the know-service lookups.
     */
    @FormUrlEncoded
    @POST("get_wards.php")
    Call<List<ComplaintWard>> getComplaintCategoryWardList(@Field("ulbid") String ulb_id);


    @FormUrlEncoded
    @POST("get_streets.php")
    Call<List<ComplaintStreet>> getComplaintCategoryStreetList(@Field("ulbid") String ulb_id,
                                                               @Field("ward_id") String ward_id);

    @FormUrlEncoded
    @POST("category.php")
    Call<List<ComplaintCategory>> getComplaintsCategoryList(@Field("ulbid") String ulb_id);

    /**
     * cat_id selects the sub-categories under one entry returned by getComplaintsCategoryList for
     * the same ulbid.
     */
    @FormUrlEncoded
    @POST("sub_category.php")
    Call<List<ComplaintSubCategory>> getComplaintsCategoryDetailsList(@Field("ulbid") String ulb_id,
                                                                      @Field("cat_id") String cat_id);

    @FormUrlEncoded
    @POST("comm_contact.php")
    Call<List<CommissionerDetail>> getCommissionerDetails(@Field("ulbid") String ulb_id);

    /**
     * Submits a new tanker request rather than reading one. All nine values travel as form fields,
     * and req_date and req_time are sent in whatever string format the caller builds.
     */
    @FormUrlEncoded
    @POST("insert_tanker_req.php")
    Call<TankerResponse> getTankerResponseData(@Field("req_name") String req_name,
                                               @Field("req_mobile") String req_mobile,
                                               @Field("req_address") String req_address,
                                               @Field("ward_id") String ward_id,
                                               @Field("street_id") String street_id,
                                               @Field("req_date") String req_date,
                                               @Field("req_time") String req_time,
                                               @Field("ulbid") String ulbid,
                                               @Field("imei") String imei);

    @FormUrlEncoded
    @POST("tanker_status.php")
    Call<TankerStatusResponse> getTankerStatus(@Field("ulbid") String ulbid);

    /**
     * One of the two GET calls, and the only call with no parameters. The district ids it returns
     * are what getMunicipalityList sends as distid.
     */
    @GET("disticlist.php")
    Call<DistrictListResponse> getDisticList();

    @FormUrlEncoded
    @POST("ulblist.php")
    Call<MunicipalityListResponse> getMunicipalityList(@Field("distid") String districtId);

    @FormUrlEncoded
    @POST("get_wards_chairmat.php")
    Call<List<MunicipalityWard>> getMunicipalityWard(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("get_council_details.php")
    Call<List<WardCouncilDetail>> getMunicipalityWardDetails(@Field("ulbid") String ulbid,
                                                             @Field("ward_id") String wardId);

    /**
     * Unlike the POST calls, the id goes in the query string here; a null municipalityId leaves
     * the parameter out of the URL.
     */
    @GET("ulb_det.php")
    Call<UlbNameResponse> getULBName(@Query("ulbid") String municipalityId);

    @FormUrlEncoded
    @POST("notifications.php")
    Call<List<Notification>> getNotificationList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("forms.php")
    Call<ApplicationFormResponse> getApplicationFormList(@Field("ulbid") String ulbid);

    /**
     * ref_no and mobile are sent beside ulbid in one form; if either is null, it is dropped from
     * the body.
     */
    @FormUrlEncoded
    @POST("get_my_services.php")
    Call<List<ApplicationStatus>> getApplicationStatus(@Field("ulbid") String ulbid,
                                                       @Field("ref_no") String ref_no,
                                                       @Field("mobile") String mobile);

    /**
     * Complaints are matched by imei, so this value must equal the one sent with
     * uploadComplaintData.
     */
    @FormUrlEncoded
    @POST("get_my_grievances.php")
    Call<List<ComplaintStatus>> getComplaintResponse(@Field("imei") String imei);

    /**
     * Takes the same ulbid, ward and street as getKnowServiceWardDetails plus cs_id, and both
     * decode into ComplaintDetailsResponse.
     */
    @FormUrlEncoded
    @POST("know-service-person2.php")
    Call<ComplaintDetailsResponse> getComplaintServiceDetails(@Field("ulbid") String ulbid,
                                                              @Field("ward_id") String ward_id,
                                                              @Field("cs_id") String cs_id,
                                                              @Field("street_id") String street_id);

    @FormUrlEncoded
    @POST("know-service-person.php")
    Call<ComplaintDetailsResponse> getKnowServiceWardDetails(@Field("ulbid") String ulbid,
                                                              @Field("ward_id") String ward_id,
                                                              @Field("street_id") String street_id);

    @FormUrlEncoded
    @POST("e-news.php")
    Call<List<ENews>> getENewsList(@Field("ulbid") String ulbid);

    /**
     * edition_no comes from an item of getENewsList, so this call carries no ulbid.
     */
    @FormUrlEncoded
    @POST("enews_data.php")
    Call<List<ENewsDetail>> getENewsDetails(@Field("edition_no") String edition_no);

    @FormUrlEncoded
    @POST("contactlink.php")
    Call<List<OfficeContact>> getOfficeContact(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("get_dept.php")
    Call<List<Department>> getStaffDirectoryList(@Field("ulbid") String ulbid);

    /**
     * The arguments are dept_id then ulbid, the reverse of getImportantDetails, so callers must
     * pass them by position in this order.
     */
    @FormUrlEncoded
    @POST("get_emp.php")
    Call<List<StaffDirectoryDetail>> getStaffDirectoryDetails(@Field("dept_id") String dept_id,
                                                              @Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("weblink.php")
    Call<List<WebSiteLink>> getWebSiteList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("sociallink.php")
    Call<List<SocialContact>> getSocialContactDetails(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("media_coverage.php")
    Call<List<MediaCoverage>> getMediaCoverageList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("get_imp_dept.php")
    Call<List<ImportantDepartment>> getImportContactList(@Field("ulbid") String ulbid);

    /**
     * content_no comes from an item of getMediaCoverageList and, like the e-news details call, is
     * sent without ulbid.
     */
    @FormUrlEncoded
    @POST("media_coverage_data.php")
    Call<List<MediaCoverageDetail>> getMediaCoverageData(@Field("content_no") String content_no);

    @FormUrlEncoded
    @POST("get_imp_contacts.php")
    Call<List<ImportantContact>> getImportantDetails(@Field("ulbid") String ulbid,
                                                     @Field("dept_id") String dept_id);

    /**
     * Submits an idea instead of fetching one, with seven values posted together in one form body.
     */
    @FormUrlEncoded
    @POST("insert_smart_idea.php")
    Call<SmartIdeaResponse> getSmartIdeaResponse(@Field("ulbid") String ulbid,
                                                 @Field("name") String name,
                                                 @Field("mobile") String mobile,
                                                 @Field("email") String email,
                                                 @Field("address") String address,
                                                 @Field("idea_desc") String idea_desc,
                                                 @Field("imei") String imei);

    @FormUrlEncoded
    @POST("comp_list.php")
    Call<List<ComplaintItem>> getServiceComplaintList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("public_representatives.php")
    Call<PublicRepresentativeListResponse> getPublicRepresentativeList(@Field("ulbid") String ulbid);

    /**
     * Selects one representative by mobile within the ulbid, presumably using a mobile from
     * getPublicRepresentativeList.
     */
    @FormUrlEncoded
    @POST("public_rep_info.php")
    Call<PublicRepresentativeDetailResponse> getPublicRepresentativeDetails(@Field("ulbid") String ulbid,
                                                                            @Field("mobile") String mobile);
}
