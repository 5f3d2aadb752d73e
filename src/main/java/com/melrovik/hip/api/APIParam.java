/*
 * Wraps each remote call the app makes in a static method that builds a Retrofit service for one
 * fixed base address, calls the matching APIInterface method and queues it with enqueue. Results
 * arrive only through the caller's Callback, and no method returns data. Most methods read the
 * session token from GlobalInstance at the moment they run, so a token must be stored before they
 * are called. Register, login, password reset and a few public lookups send no token. Arguments go
 * through in the positional order APIInterface expects. Text fields for multipart endpoints are
 * first wrapped as text/plain bodies, and a missing filter is replaced by an empty FilterObj.
 */
package com.melrovik.hip.api;

import android.os.Build;

import com.melrovik.hip.constanst.Constants;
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
import com.melrovik.hip.model.CreateLocationObj;
import com.melrovik.hip.model.FilterObj;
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
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.model.WardData;
import com.melrovik.hip.util.GlobalInstance;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Callback;

/**
 * Holds no fields, and every method is static and independent. Each call builds its own service
 * proxy from APIClient. The methods share state only through GlobalInstance, which supplies the
 * token and, for branches, the user id.
 */
public class APIParam {

	/**
	 * Takes the token as an argument instead of reading GlobalInstance, so it can run before any
	 * session is stored. The version code goes out as an int together with the fixed value 2, and
	 * the CateData reply goes to callback.
	 */
	public static void getConfig(String token, int version_code, Callback<CateData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getConfig(token, version_code, 2)
				.enqueue(callback);
	}

	/**
	 * Sends no token because it runs before an account exists. The password and its confirmation
	 * are forwarded unchanged, and nothing here compares them.
	 */
	public static void getRegister(String name, String email, String password, String password_confirm, Callback<UserData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getRegister(name, email, password, password_confirm)
				.enqueue(callback);
	}

	/**
	 * Besides the credentials, the login call carries device details read at call time.
	 * Constants.VERSION_CODE and Build.VERSION.SDK_INT become strings by concatenation with an
	 * empty string, so a device on SDK 30 sends "30". Build.MODEL, Build.BRAND and
	 * Constants.DEVICES_ID are passed as they are, two slots get empty strings and one gets the
	 * fixed "2".
	 */
	public static void getLoginAccount(String email, String password, Callback<UserData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLoginAccount(email, password, "2",Constants.VERSION_CODE+"", "", Constants.DEVICES_ID, Build.MODEL,Build.BRAND,Build.VERSION.SDK_INT+"","")
				.enqueue(callback);
	}

	/**
	 * Sends the same device fields in the same positions as getLoginAccount, with the Facebook
	 * access token in place of email and password. Keep the three login methods aligned if the
	 * device argument list changes.
	 */
	public static void getLoginFacebook(String access_token_facebook, Callback<UserData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLoginFacebook(access_token_facebook,"2",Constants.VERSION_CODE+"", "", Constants.DEVICES_ID, Build.MODEL,Build.BRAND,Build.VERSION.SDK_INT+"","")
				.enqueue(callback);
	}

	/**
	 * Mirrors getLoginFacebook for a Google access token. No session token is read because the
	 * user is not yet signed in.
	 */
	public static void getLoginGoogle(String access_token_google, Callback<UserData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLoginGoogle(access_token_google,"2",Constants.VERSION_CODE+"", "", Constants.DEVICES_ID, Build.MODEL,Build.BRAND,Build.VERSION.SDK_INT+"","")
				.enqueue(callback);
	}

	/**
	 * Sends only the email. The reply is a bare StatusObj, so the callback must read success or
	 * failure from it.
	 */
	public static void getUserResetPass(String email, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getUserResetPass(email)
				.enqueue(callback);
	}

	/**
	 * Requests one page of ratings for one location. It reads nothing from GlobalInstance, so this
	 * list loads even without a stored token.
	 */
	public static void getLocationRating(int location_id, int page, Callback<CommentData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLocationRating(location_id, page)
				.enqueue(callback);
	}

	/**
	 * Pages through an album's comments the same way getLocationRating pages a location's ratings,
	 * and returns the same CommentData type.
	 */
	public static void getAlbumComment(int album_id, int page, Callback<CommentData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getAlbumComment(album_id, page)
				.enqueue(callback);
	}

	/**
	 * Sends the CreateLocationObj fields after the token as plain values, without wrapping them in
	 * request bodies. It leaves out the file, image, work time, contact and social fields that
	 * postEditLocation includes.
	 */
	public static void postCreateLocation(CreateLocationObj locationObj, Callback<CreateLocationData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postCreateLocation(GlobalInstance.getInstance().getUserToken(), locationObj.name, locationObj.description, locationObj.category, locationObj.address_latitude,
						locationObj.address_longitude, locationObj.address_city, locationObj.address_district, locationObj.address_ward, locationObj.address_street, locationObj.address_no)
				.enqueue(callback);
	}

	/**
	 * Forwards the editable profile fields of UserObj after the token. The birth date travels as
	 * three separate values for day, month and year, and the reply is UpdateUserData.
	 */
	public static void postUserProfile(UserObj userObj, Callback<UpdateUserData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postEditUserProfile(GlobalInstance.getInstance().getUserToken(), userObj.phone, userObj.fullname, userObj.description, userObj.marriage, userObj.gender,
						userObj.birth_day, userObj.birth_month, userObj.birth_year, userObj.address)
				.enqueue(callback);
	}

	/**
	 * Sends the current password together with the new one and its confirmation. Nothing here
	 * checks that the two new values match, so any such check has to happen before this call.
	 */
	public static void postChangePass(String password, String new_password, String new_password_confirm, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postChangePass(GlobalInstance.getInstance().getUserToken(), password, new_password, new_password_confirm)
				.enqueue(callback);
	}

	/**
	 * Changes only the variant value and shares the UpdateUserData reply type with
	 * postUserProfile.
	 */
	public static void postVariantChange(String variant, Callback<UpdateUserData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postEditUserVariant(GlobalInstance.getInstance().getUserToken(), variant)
				.enqueue(callback);
	}

	/**
	 * Wraps the referral code in a text/plain RequestBody instead of sending a bare string. A null
	 * code fails while the body is built, so nothing is queued.
	 */
	public static void postEditCode(String referral_code, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postEditCode(GlobalInstance.getInstance().getUserToken(), RequestBody.create(MediaType.parse("text/plain"), referral_code))
				.enqueue(callback);
	}

	/**
	 * Builds one text/plain part per CreateLocationObj field in the exact positional order of
	 * APIInterface.postEditLocation, with the prebuilt file part placed after address_no.
	 * Reordering any line here passes values into the wrong parameters. Each wrapped field must be
	 * non-null, because RequestBody.create encodes the string right away and throws on null before
	 * the call is queued.
	 */
	public static void postEditLocation(CreateLocationObj locationObj, Callback<CreateLocationData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postEditLocation(GlobalInstance.getInstance().getUserToken(), RequestBody.create(MediaType.parse("text/plain"), locationObj.location_id),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.name),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.description),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.category),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.address_latitude),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.address_longitude),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.address_city),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.address_district),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.address_ward),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.address_street),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.address_no),
						locationObj.file,
						RequestBody.create(MediaType.parse("text/plain"), locationObj.image_id),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.work_time),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.utility),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.contact),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.website),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.facebook),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.instagram),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.email),
						RequestBody.create(MediaType.parse("text/plain"), locationObj.video_url)
				)
				.enqueue(callback);
	}

	/**
	 * Sends the token, the location id and the page. The reply shares the LocationData type with
	 * the other paged location lists.
	 */
	public static void getLocationSimilar(int location_id, int page, Callback<LocationData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLocationSimilar(GlobalInstance.getInstance().getUserToken(), location_id, page)
				.enqueue(callback);
	}

	/**
	 * Replaces a null filterObj with a fresh FilterObj so every getter below can run. The user id
	 * is sent only when positive: userId 15 becomes "15", while 0 or -1 becomes an empty string.
	 * Page 3 becomes "3". No token is read, and every filter value, including longitude, latitude
	 * and distance, comes from filterObj.
	 */
	public static void getLocation(int userId, int page, String orderBy, FilterObj filterObj, String promotion, Callback<LocationData> callback) {
		if (filterObj == null)
			filterObj = new FilterObj();
		// The arguments follow the interface order: user, keyword, page and order, then category,
		// price range, rating, utility, city, district, ward, longitude, latitude, distance and
		// promotion.
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLocation((userId > 0 ? userId + "" : ""), filterObj.getKeyword(), page + "", orderBy, filterObj.getCategory(), filterObj.getMin_price(), filterObj.getMax_price(),
						filterObj.getRating(), filterObj.getUtility(), filterObj.getAddress_city(),
						filterObj.getAddress_district(), filterObj.getAddress_ward(), filterObj.getAddress_longitude(), filterObj.getAddress_latitude(), filterObj.getaddress_distance(), promotion)
				.enqueue(callback);
	}

	/**
	 * Sends the same request through the same interface method as getLocation, except that empty
	 * strings replace the filter's longitude and latitude. The filter's distance is still passed,
	 * so a position stored in filterObj is never sent from here.
	 */
	public static void getLocationUser(int userId, int page, String orderBy, FilterObj filterObj, String promotion, Callback<LocationData> callback) {
		if (filterObj == null)
			filterObj = new FilterObj();
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLocation((userId > 0 ? userId + "" : ""), filterObj.getKeyword(), page + "", orderBy, filterObj.getCategory(), filterObj.getMin_price(), filterObj.getMax_price(),
						filterObj.getRating(), filterObj.getUtility(), filterObj.getAddress_city(),
						filterObj.getAddress_district(), filterObj.getAddress_ward(), "", "", filterObj.getaddress_distance(), promotion)
				.enqueue(callback);
	}

	/**
	 * Fetches one location by id with the current token. The id goes out as an int, unlike the
	 * string-converted ids in getLocation.
	 */
	public static void getLocationDetails(int location_id, Callback<LocationDetails> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLocationDetails(GlobalInstance.getInstance().getUserToken(), location_id)
				.enqueue(callback);
	}

	/**
	 * Takes the user id as a String and reads nothing from GlobalInstance.
	 */
	public static void getUserDetail(String user_id, Callback<UpdateUserData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getUserDetail(user_id)
				.enqueue(callback);
	}

	/**
	 * Like and check-in each take a single location id, send the token and report back only a
	 * StatusObj.
	 */
	public static void getLocationLike(int location_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLocationLike(GlobalInstance.getInstance().getUserToken(), location_id)
				.enqueue(callback);
	}

	/**
	 * Same shape as getLocationLike, but calls the check-in endpoint.
	 */
	public static void getLocationCheckin(int location_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLocationCheckin(GlobalInstance.getInstance().getUserToken(), location_id)
				.enqueue(callback);
	}

	/**
	 * Unlike getLocation, sends the token and a sort order but no keyword, user id or page. It
	 * keeps the filter's longitude, latitude and distance, and a null filterObj is again replaced
	 * by an empty FilterObj.
	 */
	public static void getLocationMain(String sort_by, FilterObj filterObj, String promotion, Callback<LocationMainData> callback) {
		if (filterObj == null)
			filterObj = new FilterObj();
		// The filter arguments follow the same order as in getLocation, starting at category, so a
		// change to FilterObj usage must be made in all three location queries.
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLocationMain(GlobalInstance.getInstance().getUserToken(),sort_by, filterObj.getCategory(), filterObj.getMin_price(), filterObj.getMax_price(),
						filterObj.getRating(), filterObj.getUtility(), filterObj.getAddress_city(),
						filterObj.getAddress_district(), filterObj.getAddress_ward(), filterObj.getAddress_longitude(), filterObj.getAddress_latitude(), filterObj.getaddress_distance(), promotion)
				.enqueue(callback);
	}

	/**
	 * The signature order is keyword, page, user_id, but the interface call receives user_id,
	 * keyword, page. A change to either list must keep this mapping.
	 */
	public static void getAlbum(String keyword, int page, int user_id, String sort_by, String view_all, Callback<AlbumData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getAlbum(GlobalInstance.getInstance().getUserToken(), user_id, keyword, page, sort_by, view_all)
				.enqueue(callback);
	}

	/**
	 * Pages through the albums saved by the token's user, sending only the token and the page.
	 */
	public static void getAlbumSave(int page, Callback<AlbumData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getAlbumSave(GlobalInstance.getInstance().getUserToken(), page)
				.enqueue(callback);
	}

	/**
	 * Forwards the Boolean wrappers as they are, so a null is_private or people_modify reaches the
	 * interface unchanged. The created album comes back as CreatAlbumData.
	 */
	public static void getCreateAlum(String name, String description, Boolean is_private, Boolean people_modify, Callback<CreatAlbumData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getCreateAlbum(GlobalInstance.getInstance().getUserToken(), name, description, is_private, people_modify)
				.enqueue(callback);
	}

	/**
	 * Takes the same fields as getCreateAlum plus album_id. The reply is a StatusObj rather than
	 * CreatAlbumData.
	 */
	public static void putUpdateAlbum(int album_id, String name, String description, Boolean is_private, Boolean people_modify, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.putUpdateAlbum(GlobalInstance.getInstance().getUserToken(), album_id, name, description, is_private, people_modify)
				.enqueue(callback);
	}

	/**
	 * The reply is parsed as LocationData, the same type as the other paged location lists,
	 * ordered by sort_by.
	 */
	public static void getAlumDetail(int album_id, int page, String sort_by, Callback<LocationData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getAlbumDetail(GlobalInstance.getInstance().getUserToken(), album_id, page, sort_by)
				.enqueue(callback);
	}

	/**
	 * Fetches album metadata as AlbumInfoData in a single request, with no paging.
	 */
	public static void getAlbumInfo(int album_id, Callback<AlbumInfoData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getAlbumInfo(GlobalInstance.getInstance().getUserToken(), album_id)
				.enqueue(callback);
	}

	/**
	 * Returns CommentPostData rather than a CommentData page like getAlbumComment does.
	 */
	public static void postAlbumComment(int album_id, String comment, Callback<CommentPostData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postAlbumComment(GlobalInstance.getInstance().getUserToken(), album_id, comment)
				.enqueue(callback);
	}

	/**
	 * Takes the album id before the location id, the same order deleteLocationFromAlbum uses.
	 */
	public static void addLocationToAlbum(int album_id, int location_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.addLocationToAlbum(GlobalInstance.getInstance().getUserToken(), album_id, location_id)
				.enqueue(callback);
	}

	/**
	 * Sends only the token and the album id, and reports back a StatusObj.
	 */
	public static void getLikeAlbum(int album_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getLikeAblum(GlobalInstance.getInstance().getUserToken(), album_id)
				.enqueue(callback);
	}

	/**
	 * Same shape as getLikeAlbum, but calls the interface's save method.
	 */
	public static void postSaveAlbum(int album_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postSaveAblum(GlobalInstance.getInstance().getUserToken(), album_id)
				.enqueue(callback);
	}

	/**
	 * The caller builds and wraps the avatar as a MultipartBody.Part. Only the token is added
	 * here, and the reply is ImageData.
	 */
	public static void postAvatar(MultipartBody.Part file, Callback<ImageData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postAvatar(GlobalInstance.getInstance().getUserToken(), file)
				.enqueue(callback);
	}

	/**
	 * Wraps title and content as text/plain bodies, keeps the six scores as ints and passes the
	 * caller's list of image parts through. Both strings must be non-null for the bodies to be
	 * built.
	 */
	public static void postRatingComment(int location_id, String title, String content, List<MultipartBody.Part> list_file,
										 int place, int service, int price, int quality,int money_spend,int visit_again, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .postRatingComment(GlobalInstance.getInstance().getUserToken(), location_id, RequestBody.create(MediaType.parse("text/plain"), title),
                        RequestBody.create(MediaType.parse("text/plain"), content), list_file,
                        place, service, price, quality,money_spend,visit_again)
                .enqueue(callback);
	}

	/**
	 * Sends the partial keyword with the token and returns suggestions as SuggestData.
	 */
	public static void getSuggestKeyword(String key, Callback<SuggestData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getSuggestKeyword(GlobalInstance.getInstance().getUserToken(), key)
				.enqueue(callback);
	}

	/**
	 * The only method that also reads the user id from GlobalInstance, so both the id and the
	 * token must be stored before branches are listed.
	 */
	public static void getListBranch(String view_all, String keyword, int page, Callback<BranchData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getListBranch(GlobalInstance.getInstance().getUserToken(), GlobalInstance.getInstance().getUserID(), view_all, keyword, page)
				.enqueue(callback);
	}

	/**
	 * Forwards people_modify as a Boolean wrapper, as the album methods do, and returns the new
	 * branch as BranchCreateData.
	 */
	public static void postCreateBranch(String name, String description, String category, Boolean people_modify, Callback<BranchCreateData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postCreateBranch(GlobalInstance.getInstance().getUserToken(), name, description, category, people_modify)
				.enqueue(callback);
	}

	/**
	 * Returns the same BranchCreateData type as postCreateBranch and identifies the branch by
	 * branch_id.
	 */
	public static void putUpdateBranch(int branch_id, String name, String description, String category, Boolean people_modify, Callback<BranchCreateData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.putUpdateBranch(GlobalInstance.getInstance().getUserToken(), branch_id, name, description, category, people_modify)
				.enqueue(callback);
	}

	/**
	 * Sends the report category as a string alongside the location id.
	 */
	public static void postReportLocation(int location_id, String category, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postReportLocation(GlobalInstance.getInstance().getUserToken(), location_id, category)
				.enqueue(callback);
	}

    /**
     * Sends the code with the token. The reply is UpdateUserData, the same type the profile edits
     * use.
     */
    public static void postPromotionCode(String code, Callback<UpdateUserData> callback) {
        APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .postPromotionCode(GlobalInstance.getInstance().getUserToken(), code)
                .enqueue(callback);
    }

	/**
	 * Takes the location id before the branch id, here and in deleteLocationFromBranch. The album
	 * methods use the reverse order and put the album id first.
	 */
	public static void postAddLocationToBranch(int location_id, int branch_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postAddLocationToBranch(GlobalInstance.getInstance().getUserToken(), location_id, branch_id)
				.enqueue(callback);
	}

	/**
	 * Sends no token and needs only the parent id to list its wards.
	 */
	public static void getListWard(int parentID, Callback<WardData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getListWards(parentID)
				.enqueue(callback);
	}

	/**
	 * Wraps the four text fields as text/plain parts, keeps platform, register method and support
	 * type as ints, and passes the attachments as the caller's prebuilt parts. The stored token is
	 * read here too.
	 */
	public static void postRequestSupport(String fullname, String description, String email,
										  String phone, int platform, int register_method,int support_type,
										  List<MultipartBody.Part> list_file,
										  Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .postRequestSupport(GlobalInstance.getInstance().getUserToken(), RequestBody.create(MediaType.parse("text/plain"), fullname),
                        RequestBody.create(MediaType.parse("text/plain"), description),
                        RequestBody.create(MediaType.parse("text/plain"), email),
                        RequestBody.create(MediaType.parse("text/plain"), phone),
						platform, register_method,support_type,
                        list_file
                )
                .enqueue(callback);
	}

	/**
	 * Sends the whole menu as one string; any structure inside it is up to the caller.
	 */
	public static void postCreateMenuServices(int location_id, String menu, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .postCreateMenuServices(GlobalInstance.getInstance().getUserToken(), location_id, menu)
                .enqueue(callback);
	}

	/**
	 * Takes the album id first, mirroring addLocationToAlbum.
	 */
	public static void deleteLocationFromAlbum(int album_id, int location_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.deleteLocationFromAlbum(GlobalInstance.getInstance().getUserToken(), album_id, location_id)
				.enqueue(callback);
	}

	/**
	 * Takes the location id first, mirroring postAddLocationToBranch.
	 */
	public static void deleteLocationFromBranch(int location_id, int branch_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.deleteLocationFromBranch(GlobalInstance.getInstance().getUserToken(), location_id, branch_id)
				.enqueue(callback);
	}

	/**
	 * Deletes by branch id alone, with the token.
	 */
	public static void deleteBranch(int branch_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.deleteBranch(GlobalInstance.getInstance().getUserToken(), branch_id)
				.enqueue(callback);
	}

	/**
	 * deleteAlbum and deleteAlbumSave send the same token and album id but call different
	 * interface methods, deleleAlbum and deleleAlbumSave. They differ only in the endpoint they
	 * reach.
	 */
	public static void deleteAlbum(int album_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .deleleAlbum(GlobalInstance.getInstance().getUserToken(), album_id)
                .enqueue(callback);
	}

	/**
	 * Same arguments as deleteAlbum, but routed to the interface's deleleAlbumSave method.
	 */
	public static void deleteAlbumSave(int album_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.deleleAlbumSave(GlobalInstance.getInstance().getUserToken(), album_id)
				.enqueue(callback);
	}

	/**
	 * Forwards keyword, category, sort and page unchanged after the token.
	 */
	public static void getListArtical(String keyword, String cate, String sort, int page, Callback<ArticalData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .getListArtical(GlobalInstance.getInstance().getUserToken(), keyword, cate, sort, page)
                .enqueue(callback);
	}

	/**
	 * Fetches one article by its int id.
	 */
	public static void getArticalDetail(int article_id, Callback<ArticalDetailData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .getArticalDetail(GlobalInstance.getInstance().getUserToken(), article_id)
                .enqueue(callback);
	}

	/**
	 * Mirrors postAlbumComment for articles and returns CommentPostData.
	 */
	public static void postArticalComment(int article_id, String comment, Callback<CommentPostData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .postArticalComment(GlobalInstance.getInstance().getUserToken(), article_id, comment)
                .enqueue(callback);
	}

	/**
	 * Takes coordinates and distance as caller-chosen strings instead of a FilterObj. The page
	 * stays an int and promotion is forwarded unchanged.
	 */
	public static void getListLocationOfBranch(int branch_id, String address_longitude, String address_latitude, String address_distance, String sort_by, int page, String promotion, Callback<LocationData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .getListLocationOfBranch(GlobalInstance.getInstance().getUserToken(), branch_id, address_longitude, address_latitude, address_distance, sort_by, page, promotion)
                .enqueue(callback);
	}

	/**
	 * Takes location_id as a String, sends no token and parses the reply as LocationData.
	 */
	public static void getListLocationGift(String location_id, Callback<LocationData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .getListLocationGift(location_id)
                .enqueue(callback);
	}

	/**
	 * Sends the descriptive fields as strings and only quantity_staff as an int, in the
	 * interface's positional order.
	 */
	public static void postUpdateInfoLocationDetailsMore(int location_id, String description, String near, String area, String direction, String time_close,
														 String time_wait, String found, String day_off, int quantity_staff, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .postUpdateInfoLocationDetailsMore(GlobalInstance.getInstance().getUserToken(), location_id, description, near, area, direction, time_close,
						time_wait, found, day_off, quantity_staff
                )
                .enqueue(callback);
	}

	/**
	 * Passes start and end times as strings in whatever format the caller builds, with status as
	 * an int. The reply is PromotionData.
	 */
	public static void postCreatePromotion(int location_id, String title, String text, String start_time
            , String end_time, int status, Callback<PromotionData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .postCreatePromotion(GlobalInstance.getInstance().getUserToken(), location_id, title, text, start_time, end_time,status
                )
                .enqueue(callback);
	}

	/**
	 * Identifies the promotion by promotion_id instead of location_id and otherwise sends the same
	 * fields as postCreatePromotion.
	 */
	public static void putUpdatePromotion(int promotion_id, String title, String text, String start_time, String end_time, int status, Callback<PromotionData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .putUpdatePromotion(GlobalInstance.getInstance().getUserToken(), promotion_id, title, text, start_time, end_time,status
                )
                .enqueue(callback);
	}

	/**
	 * Deletes by promotion id alone, with the token.
	 */
	public static void deletePromotion(int promotion_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.deletePromotion(GlobalInstance.getInstance().getUserToken(), promotion_id)
				.enqueue(callback);
	}

	/**
	 * Forwards the int all unchanged as a query value next to the location id.
	 */
	public static void getListPromotion(int location_id, int all, Callback<PromotionListData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getListPromotion(GlobalInstance.getInstance().getUserToken(), location_id, all)
				.enqueue(callback);
	}

	/**
	 * Pages the gift list using a status int and a sort string.
	 */
	public static void getListGift(int page, int status, String sort_by, Callback<GiftListData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getListGift(GlobalInstance.getInstance().getUserToken(), page, status, sort_by)
				.enqueue(callback);
	}

    /**
     * Adds location_id and branch_id to the getListGift arguments, in that order, after sort_by.
     */
    public static void getListGiftLocation(int page, int status, String sort_by, int location_id, int branch_id, Callback<GiftListData> callback) {
        APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .getListGiftLocation(GlobalInstance.getInstance().getUserToken(), page, status, sort_by, location_id, branch_id)
                .enqueue(callback);
    }

	/**
	 * Sends the delivery details with the gift id: city and district as int ids, the address as
	 * free text. The reply is GiftHistoryData.
	 */
	public static void postGetGift(int gift_id, String fullname, String email, String phone, int city_id, int district_id, String address, Callback<GiftHistoryData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postGetGift(GlobalInstance.getInstance().getUserToken(), gift_id, fullname, email, phone, city_id, district_id, address)
				.enqueue(callback);
	}

	/**
	 * Fetches one gift by id with the token.
	 */
	public static void getGiftDetails(int gift_id, Callback<GiftData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getGiftDetails(GlobalInstance.getInstance().getUserToken(), gift_id)
				.enqueue(callback);
	}

	/**
	 * Pages the token user's gift history.
	 */
	public static void getHistoryGift(int page, Callback<HistoryGiftData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getHistoryGift(GlobalInstance.getInstance().getUserToken(), page)
				.enqueue(callback);
	}

	/**
	 * Pages the token user's point history.
	 */
	public static void getHistoryUserPoint(int page, Callback<HistoryUserPointData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getHistoryUserPoint(GlobalInstance.getInstance().getUserToken(), page)
				.enqueue(callback);
	}

	/**
	 * Sends only the token and the article id, as postLikeArtical expects.
	 */
	public static void postLikeArtical(int article_id, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
                .postLikeArtical(GlobalInstance.getInstance().getUserToken(), article_id
                )
                .enqueue(callback);
	}

	/**
	 * Registers the push register id and device id with the current token, plus longitude and
	 * latitude as strings. Whatever getUserToken returns at that moment is sent.
	 */
	public static void postIDNotification(String register_id, String device_id, String longitude, String latitude, Callback<StatusObj> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.postIDNotification(GlobalInstance.getInstance().getUserToken(), register_id, device_id, longitude, latitude)
				.enqueue(callback);
	}

	/**
	 * Needs no arguments besides the callback; the token alone selects whose gift info comes back.
	 */
	public static void getGiftUserInfo(Callback<GiftUserInfoData> callback) {
		APIClient.getClient("https://staging.salon.example/api/").create(APIInterface.class)
				.getGiftUserInfo(GlobalInstance.getInstance().getUserToken())
				.enqueue(callback);
	}
}
