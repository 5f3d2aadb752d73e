/*
 * Exposes one permission name as a constant in a nested permission class.
 */
package com.melrovik.hip.api;

import com.melrovik.hip.model.AlbumData;
import com.melrovik.hip.model.AlbumInfoData;
import com.melrovik.hip.model.ArticalData;
import com.melrovik.hip.model.ArticalDetailData;
import com.melrovik.hip.model.BranchCreateData;
import com.melrovik.hip.model.BranchData;
import com.melrovik.hip.model.CateData;
import com.melrovik.hip.model.CommentData;
import com.melrovik.hip.model.CommentPostData;
import com.melrovik.hip.model.CreatAlbumData;
import com.melrovik.hip.model.CreateLocationData;
import com.melrovik.hip.model.GiftData;
import com.melrovik.hip.model.GiftHistoryData;
import com.melrovik.hip.model.GiftListData;
import com.melrovik.hip.model.GiftUserInfoData;
import com.melrovik.hip.model.HistoryGiftData;
import com.melrovik.hip.model.HistoryUserPointData;
import com.melrovik.hip.model.ImageData;
import com.melrovik.hip.model.LocationData;
import com.melrovik.hip.model.LocationDetails;
import com.melrovik.hip.model.LocationMainData;
import com.melrovik.hip.model.PromotionData;
import com.melrovik.hip.model.PromotionListData;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.model.SuggestData;
import com.melrovik.hip.model.UpdateUserData;
import com.melrovik.hip.model.UserData;
import com.melrovik.hip.model.WardData;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Many paths are shared and told apart only by verb: location/album lists with GET, creates with
 * POST, edits with PUT and deletes with DELETE. The album detail, album save, branch, branch
 * detail and promotion paths likewise mix reads, additions, edits and removals. gift/detail reads
 * with GET and claims with POST, and both gift list methods hit gift, the second adding location
 * and branch ids. Retrofit leaves a null query or field value out of the request, so unused String
 * filters can be passed as null, while primitive int values are always sent.
 */
public interface APIInterface {
    /**
     * Đăng nhẹp bằng Facebook
     */
    @FormUrlEncoded
    @POST("user/login/facebook")
    Call<UserData> getLoginFacebook(@Field("token") String token, @Field("platform") String platform,
                                    @Field("app_version") String app_version, @Field("device_imei") String device_imei,
                                    @Field("device_id") String device_id, @Field("device_model") String device_model,
                                    @Field("device_brand") String device_brand, @Field("device_os_version") String device_os_version,
                                    @Field("device_mac") String device_mac);

    /**
     * Đăng nhẹp bằng Google
     */
    @FormUrlEncoded
    @POST("user/login/google")
    Call<UserData> getLoginGoogle(@Field("token") String token, @Field("platform") String platform,
                                  @Field("app_version") String app_version, @Field("device_imei") String device_imei,
                                  @Field("device_id") String device_id, @Field("device_model") String device_model,
                                  @Field("device_brand") String device_brand, @Field("device_os_version") String device_os_version,
                                  @Field("device_mac") String device_mac);

    /**
     * Yêu cầu cấu hình hệ thống
     */
    @GET("system/configs")
    Call<CateData> getConfig(@Header("Authorization") String token, @Query("version_code") int version_code,
                             @Query("platform") int platform);

    /**
     * Yêu cầu đặt lại mật khẩu
     */
    @FormUrlEncoded
    @POST("user/password/reset")
    Call<StatusObj> getUserResetPass(@Field("email") String email);

    /**
     * Đăng nhẹp Email
     */
    @FormUrlEncoded
    @POST("user/login/email")
    Call<UserData> getLoginAccount(@Field("email") String email,
                                   @Field("password") String password,
                                   @Field("platform") String platform,
                                   @Field("app_version") String appVersion,
                                   @Field("device_imei") String deviceIMEI,
                                   @Field("device_id") String deviceID,
                                   @Field("device_model") String deviceModel,
                                   @Field("device_brand") String deviceBrand,
                                   @Field("device_os_version") String deviceOSversion,
                                   @Field("device_mac") String deviceMac);

    /**
     * Đăng ký
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<UserData> getRegister(@Field("fullname") String fullname,
                               @Field("email") String email,
                               @Field("password") String password,
                               @Field("confirm_password") String confirmPassword);

    /**
     * Hiển thị toàn bộ địa điểm
     */
    @GET("location")
    Call<LocationData> getLocation(@Query("user_id") String userId,
                                   @Query("keyword") String keyword,
                                   @Query("page") String page,
                                   @Query("sort_by") String sortBy,
                                   @Query("category") String category,
                                   @Query("min_price") String minPrice,
                                   @Query("max_price") String maxPrice,
                                   @Query("rating") String rating,
                                   @Query("utility") String utility,
                                   @Query("address_city") String addressCity,
                                   @Query("address_district") String addressDistrict,
                                   @Query("address_ward") String addressWard,
                                   @Query("address_longitude") String addressLong,
                                   @Query("address_latitude") String addressLat,
                                   @Query("address_distance") String addressDistance,
                                   @Query("promotion") String promotion);

    /**
     * Hiển thị các địa điểm theo vị trí trung tâm
     */
    @GET("location/main")
    Call<LocationMainData> getLocationMain(@Header("Authorization") String token, @Query("sort_by") String sort_by,
                                           @Query("category") String category, @Query("min_price") String min_price,
                                           @Query("max_price") String max_price, @Query("rating") String rating,
                                           @Query("utility") String utility, @Query("address_city") String address_city,
                                           @Query("address_district") String address_district, @Query("address_ward") String address_ward,
                                           @Query("address_longitude") String address_longitude, @Query("address_latitude") String address_latitude,
                                           @Query("address_distance") String address_distance, @Query("promotion") String promotion);

    /**
     * Chi tiết địa điểm
     */
    @GET("location/detail")
    Call<LocationDetails> getLocationDetails(@Header("Authorization") String token,
                                              @Query("location_id") int location_id);

    /**
     * Hiển thi các địa điểm tương tư
     */
    @GET("location/similar")
    Call<LocationData> getLocationSimilar(@Header("Authorization") String token,
                                          @Query("location_id") int location_id,
                                          @Query("page") int page);

    /**
     * Chi tiết bình luận
     */
    @GET("location/rating")
    Call<CommentData> getLocationRating(@Query("location_id") int location_id,
                                        @Query("page") int page);

    /**
     * Điểm danh địa điểm
     */
    @FormUrlEncoded
    @POST("location/check-in")
    Call<StatusObj> getLocationCheckin(@Header("Authorization") String token,
                                       @Field("location_id") int location_id);

    /**
     * Danh sách voucher khuyến mại
     */
    @GET("location/promotion")
    Call<PromotionListData> getListPromotion(@Header("Authorization") String token,
                                             @Query("location_id") int location_id,
                                             @Query("all") int all);

    /**
     * Nhận thông tin của User
     */
    @GET("user/detail")
    Call<UpdateUserData> getUserDetail(@Query("user_id") String user_id);

    /**
     * Danh sách bài viết
     */
    @GET("article/")
    Call<ArticalData> getListArtical(@Header("Authorization") String token, @Query("keyword") String keyword,
                                     @Query("category") String category, @Query("sort_by") String sortBy,
                                     @Query("page") int page);

    /**
     * Chi tiết bài viết
     */
    @GET("article/detail")
    Call<ArticalDetailData> getArticalDetail(@Header("Authorization") String token, @Query("article_id") int articleId);

    /**
     * Thích bài viết
     */
    @FormUrlEncoded
    @POST("article/like")
    Call<StatusObj> postLikeArtical(@Header("Authorization") String token, @Field("article_id") int article_id);

    /**
     * Bình luận bài viết
     */
    @FormUrlEncoded
    @POST("article/comment")
    Call<CommentPostData> postArticalComment(@Header("Authorization") String token, @Field("article_id") int articleId,
                                             @Field("content") String content);

    /**
     * Yêu cầu hổ trợ
     */
    @Multipart
    @POST("user/support")
    Call<StatusObj> postRequestSupport(@Header("Authorization") String token,
                                       @Part("fullname") RequestBody fullname,
                                       @Part("description") RequestBody description,
                                       @Part("email") RequestBody email,
                                       @Part("phone") RequestBody phone,
                                       @Part("platform") int platform,
                                       @Part("register_method") int register_method,
                                       @Part("support_type") int support_type,
                                       @Part List<MultipartBody.Part> images);

    /**
     * Thích địa điểm
     */
    @FormUrlEncoded
    @POST("location/like")
    Call<StatusObj> getLocationLike(@Header("Authorization") String token,
                                    @Field("location_id") int location_id);

    /**
     * Báo cáo địa điểm
     */
    @FormUrlEncoded
    @POST("location/report")
    Call<StatusObj> postReportLocation(@Header("Authorization") String token,
                                       @Field("location_id") int location_id,
                                       @Field("category") String category);


    /**
     * Danh sách các album
     */
    @GET("location/album")
    Call<AlbumData> getAlbum(@Header("Authorization") String token,
                             @Query("user_id") int user_id,
                             @Query("keyword") String keyword,
                             @Query("page") int page,
                             @Query("sort_by") String sort_by,
                             @Query("view_all") String view_all);

    /**
     * Danh sách album đã lưu
     */
    @GET("location/album/save")
    Call<AlbumData> getAlbumSave(@Header("Authorization") String token,
                                 @Query("page") int page);

    /**
     * Tạo Album
     */
    @FormUrlEncoded
    @POST("location/album")
    Call<CreatAlbumData> getCreateAlbum(@Header("Authorization") String token,
                                        @Field("name") String name,
                                        @Field("description") String description,
                                        @Field("private") Boolean isPrivate,
                                        @Field("people_modify") Boolean people_modify);

    /**
     * Chi tiết album
     */
    @GET("location/album/detail")
    Call<LocationData> getAlbumDetail(@Header("Authorization") String token,
                                      @Query("album_id") int album_id,
                                      @Query("page") int page,
                                      @Query("sort_by") String sort_by);

    /**
     * Thêm địa điểm vào album
     */
    @FormUrlEncoded
    @POST("location/album/detail")
    Call<StatusObj> addLocationToAlbum(@Header("Authorization") String token,
                                       @Field("album_id") int album_id,
                                       @Field("location_id") int location_id);

    /**
     * Xóa địa điểm khỏi album
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "location/album/detail", hasBody = true)
    Call<StatusObj> deleteLocationFromAlbum(@Header("Authorization") String token,
                                            @Field("album_id") int album_id,
                                            @Field("location_id") int location_id);

    /**
     * Bình luận album
     */
    @GET("location/album/comment")
    Call<CommentData> getAlbumComment(@Query("album_id") int album_id,
                                      @Query("page") int page);

    /**
     * Gửi bình luận album
     */
    @FormUrlEncoded
    @POST("location/album/comment")
    Call<CommentPostData> postAlbumComment(@Header("Authorization") String token,
                                           @Field("album_id") int album_id,
                                           @Field("content") String content);

    /**
     * Lưu album
     */
    @FormUrlEncoded
    @POST("location/album/save")
    Call<StatusObj> postSaveAblum(@Header("Authorization") String token,
                                  @Field("album_id") int album_id);

    /**
     * Thích Album
     */
    @FormUrlEncoded
    @POST("location/album/like")
    Call<StatusObj> getLikeAblum(@Header("Authorization") String token,
                                 @Field("album_id") int album_id);

    /**
     * Xóa album
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "location/album", hasBody = true)
    Call<StatusObj> deleleAlbum(@Header("Authorization") String token,
                                @Field("album_id") int album_id);

    /**
     * Sửa album
     */
    @FormUrlEncoded
    @PUT("location/album")
    Call<StatusObj> putUpdateAlbum(@Header("Authorization") String token,
                                   @Field("album_id") int album_id,
                                   @Field("name") String name,
                                   @Field("description") String description,
                                   @Field("private") Boolean isPrivate,
                                   @Field("people_modify") Boolean people_modify);

    /**
     * Xóa album đã lưu
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "location/album/save", hasBody = true)
    Call<StatusObj> deleleAlbumSave(@Header("Authorization") String token,
                                    @Field("album_id") int album_id);

    /**
     * Thông tin album
     */
    @GET("location/album/info")
    Call<AlbumInfoData> getAlbumInfo(@Header("Authorization") String token,
                                     @Query("album_id") int album_id);

    /**
     * Save Device to get Notification
     */
    @FormUrlEncoded
    @POST("article/like")
    Call<StatusObj> postIDNotification(@Header("Authorization") String token,
                                       @Field("register_id") String register_id,
                                       @Field("device_id") String device_id,
                                       @Field("longitude") String longitude,
                                       @Field("latitude") String latitude);

    /**
     * Thay đổi mật khẩu
     */
    @FormUrlEncoded
    @POST("user/password/change")
    Call<StatusObj> postChangePass(@Header("Authorization") String token,
                                   @Field("old_password") String old_password,
                                   @Field("password") String password,
                                   @Field("confirm_password") String confirm_password);

    /**
     * Đánh giá và bình luận địa điểm
     */
    @Multipart
    @POST("location/rating")
    Call<StatusObj> postRatingComment(@Header("Authorization") String token,
                                      @Part("location_id") int location_id,
                                      @Part("title") RequestBody title,
                                      @Part("content") RequestBody content,
                                      @Part List<MultipartBody.Part> images,
                                      @Part("place") int place,
                                      @Part("service") int service,
                                      @Part("price") int price,
                                      @Part("quality") int quality,
                                      @Part("money_spend") int money_spend,
                                      @Part("visit_again") int visit_again);

    /**
     * Thay đổi avatar cá nhân
     */
    @Multipart
    @POST("user/avatar/change")
    Call<ImageData> postAvatar(@Header("Authorization") String token,
                               @Part MultipartBody.Part avatar);

    /**
     * Nhận danh sách quà tặng
     */
    @GET("gift")
    Call<GiftListData> getListGift(@Header("Authorization") String token,
                                   @Query("page") int page,
                                   @Query("status") int status,
                                   @Query("sort_by") String sort_by);

    /**
     * Nhận danh sách quà tặng theo địa điểm và nhãn hàng
     */
    @GET("gift")
    Call<GiftListData> getListGiftLocation(@Header("Authorization") String token,
                                   @Query("page") int page,
                                   @Query("status") int status,
                                   @Query("sort_by") String sort_by,
                                   @Query("location_id") int location_id,
                                   @Query("branch_id") int branch_id);

    /**
     * Nhận danh sách ddai điểm có quà tặng
     */
    @GET("location/ids")
    Call<LocationData> getListLocationGift(@Query("location_id") String location_id);

    /**
     * Nhận thông tin người dùng khi nhận quà tặng
     */
    @GET("gift/user-info")
    Call<GiftUserInfoData> getGiftUserInfo(@Header("Authorization") String token);

    /**
     * Thay đổi chức vụ của người dùng
     */
    @FormUrlEncoded
    @POST("user/variant/change")
    Call<UpdateUserData> postEditUserVariant(@Header("Authorization") String token,
                                             @Field("variant") String variant);

    /**
     * Nhận thông tin chi tiết về quà tặng
     */
    @GET("gift/detail")
    Call<GiftData> getGiftDetails(@Header("Authorization") String token,
                                  @Query("gift_id") int gift_id);

    /**
     * Lịch sử quà tặng
     */
    @GET("gift/history")
    Call<HistoryGiftData> getHistoryGift(@Header("Authorization") String token,
                                         @Query("page") int page);

    /**
     * Lấy lịch sử điểm của người dùng
     */
    @GET("user/history/point")
    Call<HistoryUserPointData> getHistoryUserPoint(@Header("Authorization") String token,
                                                   @Query("page") int page);


    /**
     * Nhận quà tặng
     */
    @FormUrlEncoded
    @POST("gift/detail")
    Call<GiftHistoryData> postGetGift(@Header("Authorization") String token,
                                      @Field("gift_id") int gift_id,
                                      @Field("fullname") String fullname,
                                      @Field("email") String email,
                                      @Field("phone") String phone,
                                      @Field("city_id") int city_id,
                                      @Field("district_id") int district_id,
                                      @Field("address") String address);

    /**
     * Lấy dữ liệu tìm kiếm từ khóa
     */
    @GET("location/suggest-keyword")
    Call<SuggestData> getSuggestKeyword(@Header("Authorization") String token,
                                        @Query("keyword") String keyword);


    /**
     * Cập nhật các thông tin chi tiết
     */
    @FormUrlEncoded
    @POST("location/update/info")
    Call<StatusObj> postUpdateInfoLocationDetailsMore(@Header("Authorization") String token,
                                                      @Field("location_id") int location_id,
                                                      @Field("description") String description,
                                                      @Field("near") String near,
                                                      @Field("area") String area,
                                                      @Field("direction") String direction,
                                                      @Field("time_close") String time_close,
                                                      @Field("time_wait") String time_wait,
                                                      @Field("found") String found,
                                                      @Field("day_off") String day_off,
                                                      @Field("quantity_staff") int quantity_staff);

    /**
     * Lấy danh sách nhãn hàng
     */
    @GET("location/branch")
    Call<BranchData> getListBranch(@Header("Authorization") String token,
                                   @Query("user_id") String user_id,
                                   @Query("view_all") String view_all,
                                   @Query("keyword") String keyword,
                                   @Query("page") int page);

    /**
     * Tạo brand
     */
    @FormUrlEncoded
    @POST("location/branch")
    Call<BranchCreateData> postCreateBranch(@Header("Authorization") String token,
                                            @Field("name") String name,
                                            @Field("description") String description,
                                            @Field("category") String category,
                                            @Field("people_modify") boolean people_modify);

    /**
     * Sửa brand
     */
    @FormUrlEncoded
    @PUT("location/branch")
    Call<BranchCreateData> putUpdateBranch(@Header("Authorization") String token,
                                           @Field("branch_id") int branch_id,
                                           @Field("name") String name,
                                           @Field("description") String description,
                                           @Field("category") String category,
                                           @Field("people_modify") boolean people_modify);

    /**
     * Xóa brand
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "location/branch", hasBody = true)
    Call<StatusObj> deleteBranch(@Header("Authorization") String token,
                                 @Field("branch_id") int branch_id);

    /*
     * Thêm địa điểm vào nhãn hàng
     */
    @FormUrlEncoded
    @POST("location/branch/detail")
    Call<StatusObj> postAddLocationToBranch(@Header("Authorization") String token,
                                            @Field("location_id") int location_id,
                                            @Field("branch_id") int branch_id);

    /*
     * Xóa địa điểm khỏi nhãn hiệu
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "location/branch/detail", hasBody = true)
    Call<StatusObj> deleteLocationFromBranch(@Header("Authorization") String token,
                                             @Field("location_id") int location_id,
                                             @Field("branch_id") int branch_id);

    /*
     * Danh sách địa điểm của nhãn hàng
     */
    @GET("location/branch/detail")
    Call<LocationData> getListLocationOfBranch(@Header("Authorization") String token,
                                               @Query("branch_id") int branch_id,
                                               @Query("address_longitude") String address_longitude,
                                               @Query("address_latitude") String address_latitude,
                                               @Query("address_distance") String address_distance,
                                               @Query("sort_by") String sort_by,
                                               @Query("page") int page,
                                               @Query("promotion") String promotion);


    /*
     * Tạo địa điểm
     */
    @FormUrlEncoded
    @POST("location/")
    Call<CreateLocationData> postCreateLocation(@Header("Authorization") String token,
                                                @Field("name") String name,
                                                @Field("description") String description,
                                                @Field("category") String category,
                                                @Field("address_latitude") String latitude,
                                                @Field("address_longitude") String longitude,
                                                @Field("address_city") String city,
                                                @Field("address_district") String district,
                                                @Field("address_ward") String ward,
                                                @Field("address_street") String street,
                                                @Field("address_no") String no);

    /*
     * Chỉnh sửa địa điểm
     */
    @Multipart
    @PUT("location/")
    Call<CreateLocationData> postEditLocation(@Header("Authorization") String token,
                                              @Part("location_id") RequestBody location_id,
                                              @Part("name") RequestBody name,
                                              @Part("description") RequestBody description,
                                              @Part("category") RequestBody category,
                                              @Part("address_latitude") RequestBody latitude,
                                              @Part("address_longitude") RequestBody longitude,
                                              @Part("address_city") RequestBody city,
                                              @Part("address_district") RequestBody district,
                                              @Part("address_ward") RequestBody ward,
                                              @Part("address_street") RequestBody street,
                                              @Part("address_no") RequestBody no,
                                              @Part List<MultipartBody.Part> images,
                                              @Part("image_id") RequestBody image_id,
                                              @Part("work_time") RequestBody work_time,
                                              @Part("utility") RequestBody utility,
                                              @Part("contact") RequestBody contact,
                                              @Part("website") RequestBody website,
                                              @Part("facebook") RequestBody facebook,
                                              @Part("instagram") RequestBody instagram,
                                              @Part("email") RequestBody email,
                                              @Part("video_url") RequestBody video_url);
    /*
     * Tạo các dịch vụ của Menu cho địa điểm
     */
    @FormUrlEncoded
    @POST("location/service/json")
    Call<StatusObj> postCreateMenuServices(@Header("Authorization") String token,
                                           @Field("location_id") int location_id,
                                           @Field("value") String json_service);

    /**
     * Lấy danh sách các xã phường
     */
    @GET("location/wards")
    Call<WardData> getListWards(@Query("district_id") int district_id);

    /**
     * Chỉnh sửa thông tin cá nhân
     */
    @FormUrlEncoded
    @POST("user/profile/change")
    Call<UpdateUserData> postEditUserProfile(@Header("Authorization") String token,
                                             @Field("phone") String phone,
                                             @Field("fullname") String fullname,
                                             @Field("description") String description,
                                             @Field("marriage") boolean marriage,
                                             @Field("gender") int gender,
                                             @Field("birth_day") String birth_day,
                                             @Field("birth_month") String birth_month,
                                             @Field("birth_year") String birth_year,
                                             @Field("address") String address);

    /**
     * Tạo ưu đãi cho người dùng
     */
    @FormUrlEncoded
    @POST("location/promotion")
    Call<PromotionData> postCreatePromotion(@Header("Authorization") String token,
                                             @Field("location_id") int location_id,
                                             @Field("title") String title,
                                             @Field("text") String text,
                                             @Field("start_time") String start_time,
                                             @Field("end_time") String end_time,
                                             @Field("status") int status);

    /**
     * Sửa ưu đãi cho người dùng
     */
    @FormUrlEncoded
    @PUT("location/promotion")
    Call<PromotionData> putUpdatePromotion(@Header("Authorization") String token,
                                           @Field("promotion_id") int promotion_id,
                                           @Field("title") String title,
                                           @Field("text") String text,
                                           @Field("start_time") String start_time,
                                           @Field("end_time") String end_time,
                                           @Field("status") int status);

    /*
     * Xóa uu đãi
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "location/promotion", hasBody = true)
    Call<StatusObj> deletePromotion(@Header("Authorization") String token,
                                    @Field("promotion_id") int promotion_id);

    /*
     * Nhập mã giới thiệu
     */
    @Multipart
    @PUT("user/referral")
    Call<StatusObj> postEditCode(@Header("Authorization") String token,
                               @Part("referral_code") RequestBody referral_code);


    /*
     * Nhập code ưu đãi
     */
    @FormUrlEncoded
    @POST("user/referral")
    Call<UpdateUserData> postPromotionCode(@Header("Authorization") String token,
                                           @Field("referral_code") String referral_code);

}
