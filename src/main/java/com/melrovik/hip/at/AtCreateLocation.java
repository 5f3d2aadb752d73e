/*
 * Collects a place's name, categories, description, map point and city/district/ward street
 * address, then posts them to create the place. After a successful create, or when opened with a
 * LocationObj, the screen switches to an edit mode that adds images, work hours, utilities, phone
 * numbers, social links and branch membership, all saved through a separate edit call. Sub-screens
 * report back through onActivityResult, and a picked map point is reverse-geocoded by
 * updateAddress to prefill the address pickers. checkValidParam copies validated fields into the
 * shared createLocationObj, and getEditParam adds the edit-only fields before postEditLocation
 * sends them. The city, district and ward indices must be chosen in that order, because each list
 * is filled from the previous choice.
 */
package com.melrovik.hip.at;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.PhoneAdapter;
import com.melrovik.hip.adapter.TimeAdapter;
import com.melrovik.hip.adapter.UploadImageAdapter;
import com.melrovik.hip.adapter.UtilityAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.customv.DialogEdittext;
import com.melrovik.hip.model.BranchObj;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.model.CityObj;
import com.melrovik.hip.model.ContactObj;
import com.melrovik.hip.model.CreateLocationData;
import com.melrovik.hip.model.CreateLocationObj;
import com.melrovik.hip.model.ImgObj;
import com.melrovik.hip.model.LatLongObj;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.model.UtilityObj;
import com.melrovik.hip.model.WardData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.loopeer.android.librarys.imagegroupview.NavigatorImage;
import com.norlevo.utils.HUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on initTitleBack, initMap, moveMapTo, zoomValue, showDialogCityFilter, initTitleTvRight,
 * the recycler-view initialisers and the loading-dialog helpers inherited from AtBase.
 */
public class AtCreateLocation extends AtBase {

    @BindView(R.id.at_create_location_tv_loaidiadiem)
    TextView tvLoaidiadiem;

    /**
     * Category tree returned by the category picker, or taken from global config in edit mode; the
     * isChecked flags on its children mark the selection, and checkValidParam rejects a null or
     * empty list.
     */
    private ArrayList<ChildObj> listUtilityCategory;

    private String tag = AtCreateLocation.class.getSimpleName();

    /**
     * The place being edited. It is null on a fresh create until the create response supplies it,
     * and getEditParam and the branch screens read its id.
     */
    private LocationObj locationObj;
    /**
     * A single request body reused for the create call and for every edit. Fields are overwritten
     * on each validation, and any field not reassigned keeps its earlier value.
     */
    private CreateLocationObj createLocationObj;

    @BindView(R.id.at_create_location_tv_vitribando)
    TextView tvVitriBando;

    @BindView(R.id.at_create_location_edt_tendiadiem)
    EditText edtTendiadiem;
    @BindView(R.id.at_create_location_edt_mota)
    EditText edtMota;

    @BindView(R.id.at_create_location_tv_tieptuc)
    TextView tvTieptuc;

    @BindView(R.id.at_create_location_tv_spinner_city)
    TextView tvSpinnerCity;
    @BindView(R.id.at_create_location_tv_spinner_district)
    TextView tvSpinnerDistrict;

    @BindView(R.id.at_create_location_tv_phuongxa)
    TextView tvSpinnerPhuongxa;

    @BindView(R.id.at_create_location_edt_tenduong)
    EditText edtTenduong;
    @BindView(R.id.at_create_location_edt_sonha)
    EditText edtSonha;

    /**
     * -1 means nothing is chosen. checkValidParam refuses to continue while any of the three is
     * negative.
     */
    private int indexCity = -1;
    private int indexDistrict = -1;
    private int indexPhuongxa = -1;

    /**
     * listCity comes from global config, listDistrict holds the chosen city's children, and
     * listPhuongxa is loaded from the server for the chosen district.
     */
    private ArrayList<CityObj> listCity = new ArrayList<>();
    private ArrayList<CityObj> listDistrict = new ArrayList<>();
    private ArrayList<CityObj> listPhuongxa = new ArrayList<>();

    @BindView(R.id.at_create_location_img_add)
    ImageView imgAdd;

    @BindView(R.id.at_create_location_linear_image)
    LinearLayout linearAddImage;

    @BindView(R.id.at_create_location_rc_image)
    RecyclerView rcImageAdd;

    @BindView(R.id.at_create_location_linear_tieptuc)
    LinearLayout linearTieptuc;

    @BindView(R.id.at_create_location_linear_edit_more)
    LinearLayout linearEditMore;

    @BindView(R.id.at_create_location_linear_thontindiachi)
    LinearLayout linearThongtindiachi;

    /**
     * Starts false and becomes true once a create succeeds or an existing location is loaded. It
     * decides whether the continue button creates or edits, and whether the edit-only layout
     * methods do anything.
     */
    private boolean isEdit = false;

    @BindView(R.id.item_branch_adapter_img)
    ImageView itemBranchImg;
    @BindView(R.id.item_branch_adapter_tv_title)
    TextView itemBranchTvTitle;
    @BindView(R.id.item_branch_adapter_tv_des)
    TextView itemBranchTvDes;
    @BindView(R.id.item_branch_adapter_img_add)
    ImageView itemBranchImageAdd;
    @BindView(R.id.at_create_location_linear_item_branch)
    LinearLayout linearItemBranch;

    @BindView(R.id.at_create_location_linear_chinhanhhehong)
    LinearLayout linearChinhanhhethong;

    @BindView(R.id.at_create_location_tv_themkhunggio)
    TextView tvThemKhunggio;

    /**
     * Branch the location belongs to. When it is null, the edit layout shows the add-to-branch
     * yes/no prompt instead of the branch row.
     */
    private BranchObj branchObj;

    @BindView(R.id.at_create_location_rc_tientich)
    RecyclerView rcTienich;

    @BindView(R.id.at_create_location_tv_tienich_more)
    TextView tvTienichMore;

    @BindView(R.id.at_create_location_tv_co)
    TextView tvAddSystem;
    @BindView(R.id.at_create_location_tv_khong)
    TextView tvNoAddSystem;

    @BindView(R.id.at_create_location_rc_time)
    RecyclerView rcTimeWork;

    @BindView(R.id.at_create_location_rc_sdt)
    RecyclerView rcSDT;

    @BindView(R.id.at_create_location_tv_sdt_add)
    TextView tvSDTadd;

    @BindView(R.id.at_create_location_tv_diadiemkhongthuocchinhanh)
    TextView tvDiadiemkhongthuocchinhanh;

    @BindView(R.id.at_create_location_edt_website)
    EditText edtWebsite;
    @BindView(R.id.at_create_location_edt_facebook)
    EditText edtFacebook;
    @BindView(R.id.at_create_location_edt_instagram)
    EditText edtInstagram;
    @BindView(R.id.at_create_location_edt_email)
    EditText edtEmail;

    @BindView(R.id.at_create_location_edt_video)
    EditText edtVideo;

    @BindView(R.id.at_create_location_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.at_create_location_tv_themanhchodiadiem)
    TextView tvThemanhchodiadiem;

    /**
     * Point picked on the map screen, or parsed from the saved address. While it is null,
     * validation stops with a toast asking for the map position.
     */
    private LatLongObj yourLocation;

    private TimeAdapter adapterTimeWork;
    private UtilityAdapter adapterTienich;

    private String sWebsite;
    private String sFacebook;
    private String sInstagram;
    private String sEmail;

    private String smota;

    private String sTenduong;
    private String sSonha;
    private String stendiadiem;

    private List<ImgObj> images;
    /**
     * Server ids of images that are already uploaded. getEditParam refills them on each save and
     * sends them as image_id alongside the new file parts.
     */
    private List<Integer> listIDimage;

    /**
     * Created once in updateImage. It holds both images already on the server and newly picked
     * local files.
     */
    UploadImageAdapter uploadImageAdapter;
    private PhoneAdapter adapterSDT;

    private boolean isBranchNoItem = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_create_location);
        ButterKnife.bind(this);
        // The extra is keyed by the class name; when it is absent the screen runs in create mode.
        locationObj = (LocationObj) getIntent().getSerializableExtra(LocationObj.class.getName());
        createLocationObj = new CreateLocationObj();
        // Must exist before getEditParam, which clears and refills it on every save.
        listIDimage = new ArrayList<>();
        // initView runs after locationObj is read, because its final step, updateImage, takes the
        // image list from locationObj.
        initView();
        initValue();

        if (locationObj != null) {
            updateValueUIEdit();
        } else {
            // isEdit is still false here, so this call changes nothing and the edit-only sections
            // stay as the layout declares them.
            updateLayoutChangeEdit();
        }
    }

    private void initView() {
        initTitleBack(getString(R.string.taodiadiem));

        // With no location picked yet, the map opens on a fixed starting point at zoom 6 without a
        // marker.
        initMap(R.id.map);
        moveMapToNoMarker(10.823020f, 106.629650f, 6);

        tvLoaidiadiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.gotoAtCreateLocationCate(AtCreateLocation.this, listUtilityCategory);
            }
        });
        tvVitriBando.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.gotoAtCreateLocationMap(AtCreateLocation.this);
            }
        });
        // The same button creates the location before the first success and saves edits
        // afterwards, because createLocation sets isEdit on success.
        tvTieptuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isEdit) {
                    createLocation();
                } else {
                    postEditLocation();
                }
            }
        });

        tvSpinnerCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current index is passed so the dialog can preselect the earlier choice;
                // picking an entry runs chooseCity, which rebuilds the district list.
                showDialogCityFilter(indexCity, listCity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        chooseCity(i);
                        dialogInterface.dismiss();
                    }
                });
            }
        });

        tvSpinnerDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogCityFilter(indexDistrict, listDistrict, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        chooseDistrict(i);
                        dialogInterface.dismiss();
                    }
                });
            }
        });
        // A tap here fetches the wards from the server every time; the picker only opens after a
        // successful, non-empty response.
        tvSpinnerPhuongxa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListWard();
            }
        });
        // The branch row starts in its add-to-branch state with the remove-from-branch link
        // hidden.
        setViewItemNoBranch();
        linearItemBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row only navigates while no branch is set; once a branch is shown,
                // its inner views carry their own clickonItem listeners.
                if (branchObj == null) {
                    Utils.gotoAtAddSystem(AtCreateLocation.this, locationObj.id);
                }
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // yStart keeps the finger's Y position from ACTION_DOWN. It is compared again on
                // ACTION_UP.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    yStart = motionEvent.getRawY();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A release while scrolled to the very top, with the finger pulled down more
                    // than 30 px, reloads the screen from locationObj. When there is no
                    // locationObj it re-applies the create/edit layout instead.
                    if (scrollView.getScrollY() == 0) {
                        if (motionEvent.getRawY() - yStart > 30) {
                            yStart = 0.0f;
                            Debug.logError("gkslgkls", "OKOK");
                            if (locationObj != null) {
                                updateValueUIEdit();
                            } else {
                                updateLayoutChangeEdit();
                            }
                        }
                        return false;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

        // The image adapter is attached even in create mode, so photos picked later always have an
        // adapter to go into.
        updateImage();
    }

    /**
     * Resets the branch row to the add prompt with an arrow icon and hides the remove-from-branch
     * link, without touching branchObj.
     */
    private void setViewItemNoBranch() {
        itemBranchTvDes.setText("");
        itemBranchTvTitle.setText(getString(R.string.themvaochinhanhhethong));
        itemBranchImageAdd.setImageResource(R.drawable.ico_arrow_right_small_g);
        tvDiadiemkhongthuocchinhanh.setVisibility(View.GONE);
    }

    /**
     * Finger Y recorded on ACTION_DOWN, reset to 0 after a reload is triggered.
     */
    float yStart = 0.0f;

    /**
     * Picking a city replaces the district list with that city's children and preselects the first
     * district (index 0), or none when the city has no districts. The chosen ward is cleared,
     * since it belongs to the old district.
     */
    private void chooseCity(int i) {
        indexCity = i;
        CityObj cityObj = listCity.get(indexCity);
        listDistrict.clear();
        // For example, picking a city with three districts fills listDistrict with those three,
        // sets indexDistrict to 0 and labels the district picker with the first name.
        if (indexCity >= 0) {
            listDistrict.addAll(cityObj.children);
        }
        setNameCity();
        indexDistrict = listDistrict.isEmpty() ? -1 : 0;
        setNameDistrict();
        indexPhuongxa = -1;
        tvSpinnerPhuongxa.setText(R.string.phuongxa);
    }

    /**
     * Picking another district clears the chosen ward, since it belongs to the old district.
     */
    private void chooseDistrict(int i) {
        if (i != indexDistrict) {
            indexPhuongxa = -1;
            tvSpinnerPhuongxa.setText(R.string.phuongxa);
        }
        // Picking the same district again keeps the current ward, because only a changed index
        // resets it.
        indexDistrict = i;
        setNameDistrict();
    }

    /**
     * Reverse-geocodes the picked point to one address in a Vietnamese locale, fills the street
     * and house number when present, and then selects the matching city, district and ward. It
     * returns the geocoder's admin-area name whether or not that name matched, and returns "" when
     * no address comes back or an IOException is thrown. onActivityResult ignores the return
     * value.
     */
    private String updateAddress(LatLng yourLocation) {
        Locale locale = Locale.getDefault();
        Locale localeVi = new Locale("VI", "VN");
        Geocoder geocoder = new Geocoder(this, localeVi);
        String city = "";
        try {
            // At most one result is requested, so only the closest address is used.
            List<Address> listAddress = geocoder.getFromLocation(yourLocation.latitude, yourLocation.longitude, 1);
            if (listAddress.size() > 0) {
                String country = listAddress.get(0).getCountryName();
                String area = listAddress.get(0).getAdminArea();
                String subAdminArea = listAddress.get(0).getSubAdminArea();
                String locality = listAddress.get(0).getLocality();
                String ten_duong = listAddress.get(0).getThoroughfare();
                String so_nha = listAddress.get(0).getSubThoroughfare();
                // Matching is by name, case-insensitive: the admin area against city names, then
                // the sub-admin area against district names. Either may be null, which matches none.
                city = area;
                if (!TextUtils.isEmpty(ten_duong)) {
                    edtTenduong.setText(ten_duong);
                }
                if (!TextUtils.isEmpty(so_nha)) {
                    edtSonha.setText(so_nha);
                }
                for (int j = 0; j < listCity.size(); j++) {
                    if (listCity.get(j).name.equalsIgnoreCase(city)) {
                        // Another city clears the chosen district and ward, which belong to the old one.
                        if (indexCity != j) {
                            indexDistrict = -1;
                            indexPhuongxa = -1;
                            tvSpinnerDistrict.setText(R.string.quanhuyen);
                            tvSpinnerPhuongxa.setText(R.string.phuongxa);
                        }
                        indexCity = j;
                        setNameCity();
                        if (indexCity >= 0) {
                            // The district list is swapped directly instead of through chooseCity,
                            // so no district is preselected. indexDistrict stays -1 after a city
                            // change and keeps its old value when the city is unchanged.
                            listDistrict.clear();
                            listDistrict.addAll(listCity.get(j).children);
                        }
                        for (int i = 0; i < listDistrict.size(); i++) {
                            // A district matches on its exact name or on the geocoded name with
                            // the "Quận " prefix added. For example, a geocoded "1" matches a
                            // district named "Quận 1".
                            if (listDistrict.get(i).name.equalsIgnoreCase(subAdminArea) || ("Quận " + subAdminArea).equalsIgnoreCase(listDistrict.get(i).name)) {
                                chooseDistrict(i);
                                // The inner search wants an exact name. A geocoded "Quận 1"
                                // matches at once and goes on to the ward lookup by locality,
                                // while a geocoded "1" that matched only through the prefix stops
                                // at the district and leaves the ward unset.
                                for (int k = 0; k < listDistrict.size(); k++) {
                                    if (subAdminArea.equalsIgnoreCase(listDistrict.get(k).name)) {
                                        chooseDistrict(k);
                                        // The ward lookup is asynchronous; the ward label updates
                                        // later, when the response finds a ward whose name equals
                                        // the locality.
                                        getListWard(locality);
                                        return city;
                                    }
                                }
                                return city;
                            }
                        }
                        return city;
                    }
                }
                return city;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.RESULT_CODE_AT_CREATE_LOCATION_CATE) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns the full category tree with its checked flags, and that tree
                // replaces the current one.
                listUtilityCategory = (ArrayList<ChildObj>) data.getSerializableExtra(ChildObj.class.getName());
                setListUtilityCategory();
            }
        } else if (requestCode == Constants.RESULT_CODE_AT_CREATE_LOCATION_MAP) {
            if (resultCode == Activity.RESULT_OK) {
                yourLocation = (LatLongObj) data.getSerializableExtra(LatLongObj.class.getName());
                if (yourLocation != null) {
                    // The address fields are prefilled from the geocoder before the map moves to
                    // the point.
                    updateAddress(new LatLng(yourLocation.Latitude, yourLocation.Longtitude));
                    // The zoom is set to 16 ahead of moveMapTo, the same order updateValueUIEdit
                    // uses.
                    zoomValue = 16;
                    moveMapTo(yourLocation.Latitude, yourLocation.Longtitude);
                }
            }
        } else if (requestCode == Constants.RESULT_CODE_AT_ADD_BRANCH) {
            if (resultCode == Activity.RESULT_OK) {
                branchObj = (BranchObj) data.getSerializableExtra(BranchObj.class.getName());
                // The branch section is redrawn only when a map point is already set. Otherwise
                // branchObj is still stored and appears on the next redraw.
                if (yourLocation != null) {
                    updateLayoutChinhanhehthong();
                }
            }
        } else if (requestCode == Constants.RESULT_CODE_AT_CREATE_LOCATION_SUCCESS) {
            // The success screen is opened after a create; when it returns OK, this screen closes
            // as well.
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else {
            // Any other request code is treated as the photo picker. Its result is recognised by
            // the group id that openUpdateloadImage passed, which is the id of rcImageAdd.
            if (data != null && data.getIntExtra("extra_image_group_id", 0) == rcImageAdd.getId()) {
                images = (List<ImgObj>) data.getSerializableExtra("extra_photos_url");
                // New photos are appended to the adapter. images is then re-read from the adapter
                // so that it holds the full list and not only the new picks.
                uploadImageAdapter.addData(images);
                images = uploadImageAdapter.getListData();
                rcImageAdd.invalidate();
                if (images.size()>0) {
                    imgAdd.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Copies the city list from the config. With indexDistrict still at its initial -1, the
     * district list is not filled here.
     */
    private void initValue() {
        listCity.clear();
        // Clearing first keeps the city list from duplicating if this runs again.
        listCity.addAll(GlobalInstance.getInstance().getConfigObj(this).cities);
        if (listCity != null && listCity.size() > 0 && indexDistrict >= 0) {
            listDistrict.addAll(listCity.get(indexCity).children);
            listDistrict.add(0, new CityObj(-1, getString(R.string.tatca)));
        }
    }

    private void setListUtilityCategory() {
        // A null or empty result leaves the previous label in place.
        if (listUtilityCategory != null && listUtilityCategory.size() > 0) {
            String name = Utils.getNameListCategory(listUtilityCategory);
            tvLoaidiadiem.setText(name);
            Debug.logError(tag, "name=" + name);
        }
    }

    private void setNameCity() {
        if (listCity != null && listCity.size() > 0) {
            // indexCity is not range-checked here. chooseCity and updateAddress set it to a valid
            // index before calling this.
            CityObj cityObj = listCity.get(indexCity);
            tvSpinnerCity.setText(cityObj.name);
        }
    }

    private void setNameDistrict() {
        if (listDistrict != null && listDistrict.size() > 0 && indexDistrict >= 0) {
            CityObj cityObj = listDistrict.get(indexDistrict);
            tvSpinnerDistrict.setText(cityObj.name);
        }
    }

    private void setNameWard() {
        if (listPhuongxa != null && listPhuongxa.size() > 0 && indexPhuongxa >= 0) {
            CityObj cityObj = listPhuongxa.get(indexPhuongxa);
            tvSpinnerPhuongxa.setText(cityObj.name);
        }
    }

    /**
     * Checks fields in a fixed order and toasts the first one that is missing. Each accepted value
     * is copied into createLocationObj as soon as it passes, so a failure leaves the fields
     * checked before it already updated. It returns true only when every field through the house
     * number is present.
     */
    private boolean checkValidParam() {
        stendiadiem = edtTendiadiem.getText().toString();
        if (TextUtils.isEmpty(stendiadiem)) {
            Debug.toast(this, getString(R.string.nhaptendiadiem));
            return false;
        }
        createLocationObj.name = stendiadiem;
        if (listUtilityCategory == null || listUtilityCategory.size() == 0) {
            Debug.toast(this, getString(R.string.chonloaidiadiem));
            return false;
        }
        // Even with a non-empty tree, no checked child can yield an empty id string, which is
        // rejected with the same message.
        createLocationObj.category = Utils.getIDListCategory(listUtilityCategory);
        if (TextUtils.isEmpty(createLocationObj.category)) {
            Debug.toast(this, getString(R.string.chonloaidiadiem));
            return false;
        }
        smota = edtMota.getText().toString();
        if (TextUtils.isEmpty(smota)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.mota));
            return false;
        }
        createLocationObj.description = smota;
        if (yourLocation == null) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.vitribando));
            return false;
        }
        if (yourLocation != null) {
            createLocationObj.address_latitude = "" + yourLocation.Latitude;
            createLocationObj.address_longitude = "" + yourLocation.Longtitude;
        }
        // The first time the address section is hidden, validation reveals it and stops without a
        // message. For example, a first tap with name, category, description and map point filled
        // only opens the address fields, and the next tap goes on to check them.
        if (linearThongtindiachi.getVisibility() != View.VISIBLE) {
            linearThongtindiachi.setVisibility(View.VISIBLE);
            return false;
        }

        if (indexCity < 0) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.tinhthanhpho));
            return false;
        }
        // Ids are sent as strings, so a city id of 79 becomes "79". The same applies to the
        // district and ward ids.
        createLocationObj.address_city = "" + listCity.get(indexCity).id;
        if (indexDistrict < 0) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.quanhuyen));
            return false;
        }
        createLocationObj.address_district = "" + listDistrict.get(indexDistrict).id;
        if (indexPhuongxa < 0) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.phuongxa));
            return false;
        }
        createLocationObj.address_ward = "" + listPhuongxa.get(indexPhuongxa).id;


        sTenduong = edtTenduong.getText().toString();
        if (TextUtils.isEmpty(sTenduong)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.tenduong));
            return false;
        }
        createLocationObj.address_street = sTenduong;

        sSonha = edtSonha.getText().toString();
        if (TextUtils.isEmpty(sSonha)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.sonhatanglauphong));
            return false;
        }
        createLocationObj.address_no = sSonha;
        return true;
    }

    /**
     * Adds the edit-only fields to createLocationObj. It reads adapterTimeWork, adapterTienich and
     * adapterSDT, which exist only after updateLayoutChangeEdit has run in edit mode, and
     * locationObj.id, so it is called only from postEditLocation after validation has passed.
     */
    private void getEditParam() {
        createLocationObj.contact = Utils.getIDArraySocials("0123456789");
        createLocationObj.work_time = adapterTimeWork.getJsonListTime();
        createLocationObj.utility = adapterTienich.getValueUtilities();

        sWebsite = edtWebsite.getText().toString();
        createLocationObj.website = Utils.getIDArraySocials(sWebsite);
        sFacebook = edtFacebook.getText().toString();
        createLocationObj.facebook = Utils.getIDArraySocials(sFacebook);
        sInstagram = edtInstagram.getText().toString();
        createLocationObj.instagram = Utils.getIDArraySocials(sInstagram);
        sEmail = edtEmail.getText().toString();
        createLocationObj.email = Utils.getIDArraySocials(sEmail);

        List<MultipartBody.Part> fileParts = new ArrayList<>();
        // The images shown now, so one removed from the list is not sent again.
        images = uploadImageAdapter.getListData();
        listIDimage.clear();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                // local images are uploaded, already uploaded ones are sent by id
                String mSelectedImagePath = ImgObj.linkUrl(images,i);
                // A path containing "http" counts as already uploaded. For example, a local file
                // path becomes a multipart part named "image", while an http or https URL adds
                // that image's server id to listIDimage.
                if (!mSelectedImagePath.contains("http")) {
                    MultipartBody.Part filePart = prepareFilePart("image", Uri.parse(mSelectedImagePath));
                    fileParts.add(filePart);
                } else {
                    listIDimage.add(images.get(i).id);
                }
            }
        }
        String urlVideo = edtVideo.getText().toString();
        createLocationObj.video_url = urlVideo;
        createLocationObj.contact = adapterSDT.getListPhone();
        createLocationObj.file = fileParts;
        // Kept ids go out as a JSON array; ids 12 and 15 become "[12,15]". When there are none,
        // image_id is sent as "".
        if (listIDimage != null && listIDimage.size() > 0) {
            String jsonId = new Gson().toJson(listIDimage);
            if (!TextUtils.isEmpty(jsonId)) {
                createLocationObj.image_id = jsonId;
            } else {
                createLocationObj.image_id = "";
            }
        } else {
            createLocationObj.image_id = "";
        }
        createLocationObj.location_id = "" + locationObj.id;
    }

    /**
     * Validates, hides the keyboard and posts without a loading dialog. A response with no body or
     * an empty message does nothing visible, even when its status is success.
     */
    private void createLocation() {
        boolean isValid = checkValidParam();
        if (!isValid) {
            return;
        }
        HUtils.keyBoardForceHide(this);
        APIParam.postCreateLocation(createLocationObj, new Callback<CreateLocationData>() {
            @Override
            public void onResponse(Call<CreateLocationData> call, Response<CreateLocationData> response) {
                CreateLocationData createLocationData = response.body();
                Debug.logError(tag, "postCreateLocation OK ");
                if (createLocationData != null && !TextUtils.isEmpty(createLocationData.message)) {
                    Debug.toast(AtCreateLocation.this, createLocationData.message);
                    if ("success".equals(createLocationData.status)) {
                        // On success the updated user info from the response is stored globally.
                        GlobalInstance.getInstance().updateUserInfo(createLocationData.user_info);
                        // locationObj and isEdit are set before updateLayoutChangeEdit, because
                        // that method builds the edit sections only when isEdit is true and reads
                        // locationObj.work_time.
                        locationObj = createLocationData.data;
                        isEdit = true;
                        updateLayoutChangeEdit();
                        Utils.gotoAtCreateLocationSuccess(AtCreateLocation.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateLocationData> call, Throwable t) {
                Debug.logError(tag, "postCreateLocation onFailure ");
                Utils.alertErrorNetwork(AtCreateLocation.this);
            }
        });
    }

    /**
     * Runs the same validation as a create and then adds the edit-only fields. The loading dialog
     * is hidden on both the response and the failure path.
     */
    private void postEditLocation() {
        boolean isValid = checkValidParam();
        if (!isValid) {
            return;
        }
        getEditParam();
        HUtils.keyBoardForceHide(this);
        showDialogLoading();
        APIParam.postEditLocation(createLocationObj, new Callback<CreateLocationData>() {
            @Override
            public void onResponse(Call<CreateLocationData> call, Response<CreateLocationData> response) {
                CreateLocationData createLocationData = response.body();
                Debug.logError(tag, "postEditLocation OK ");
                hideDialogLoading();
                if (createLocationData != null && !TextUtils.isEmpty(createLocationData.message)) {
                    Debug.toast(AtCreateLocation.this, createLocationData.message);
                    if ("success".equals(createLocationData.status)) {
                        // Only locationObj is replaced; the form is not refilled from the
                        // response.
                        locationObj = createLocationData.data;
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateLocationData> call, Throwable t) {
                hideDialogLoading();
                Debug.logError(tag, "postEditLocation onFailure ");
                Utils.showDialogMessageButton(AtCreateLocation.this, "", getString(R.string.matketnoimang), getString(R.string.dongy), "", null);
            }
        });
    }

    /**
     * Builds the edit-mode sections and does nothing while isEdit is false. Each call creates new
     * adapters and listeners, so calling it again, as updateValueUIEdit does on every
     * pull-to-reload, discards unsaved changes in the time, utility and phone lists.
     */
    private void updateLayoutChangeEdit() {
        if (isEdit) {
            linearEditMore.setVisibility(View.VISIBLE);

            // The title-bar save action runs the same edit path as the continue button, which is
            // hidden next.
            initTitleTvRight(getString(R.string.luu), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postEditLocation();
                }
            });
            linearTieptuc.setVisibility(View.GONE);

//            anh
            initRecyclerViewHorizal(rcImageAdd);
            linearAddImage.setVisibility(View.VISIBLE);
            linearAddImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUpdateloadImage();
                }
            });
            tvThemanhchodiadiem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUpdateloadImage();
                }
            });
            imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUpdateloadImage();
                }
            });
            // thoi gian

            tvThemKhunggio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles how many time slots the adapter shows; the label switches once more
                    // than one item is displayed.
                    if (adapterTimeWork != null) {
                        adapterTimeWork.changeDisplay();
                        if (adapterTimeWork.getItemCount() > 1) {
                            tvThemKhunggio.setText(getString(R.string.ankhunggio));
                        } else {
                            tvThemKhunggio.setText(getString(R.string.themkhungio));
                        }
                    }
                }
            });

            initRecyclerViewVertical(rcTimeWork);
            // Uses the saved work times when there are any, and the global default list otherwise.
            // findTimeWork repeats this choice in edit mode.
            if (locationObj != null && locationObj.work_time != null && locationObj.work_time.size() > 0) {
                adapterTimeWork = new TimeAdapter(this, locationObj.work_time);
            } else {
                adapterTimeWork = new TimeAdapter(this, GlobalInstance.getInstance().getListTimeWork(this));
            }
            rcTimeWork.setAdapter(adapterTimeWork);

            tvTienichMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rcTienich.getVisibility() == View.VISIBLE) {
                        rcTienich.setVisibility(View.GONE);
                        tvTienichMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_add_circle_small_g, 0);
                    } else {
                        rcTienich.setVisibility(View.VISIBLE);
                        tvTienichMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_two_arrow_down, 0);
                    }
                }
            });

            initRecyclerViewVertical(rcTienich);
            // Starts from the global utility list. In edit mode, findTienich replaces this adapter
            // with one whose checked flags follow the saved location.
            adapterTienich = new UtilityAdapter(this, GlobalInstance.getInstance().getListUtility(this));
            rcTienich.setAdapter(adapterTienich);

            tvAddSystem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.gotoAtAddSystem(AtCreateLocation.this, locationObj.id);
                }
            });

            tvNoAddSystem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linearChinhanhhethong.setVisibility(View.GONE);
                    linearItemBranch.setVisibility(View.VISIBLE);
                    setViewItemNoBranch();
                }
            });

            tvDiadiemkhongthuocchinhanh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeLocationOutBranch();
                }
            });
            // Draws the branch section from the current branchObj, now that isEdit is true.
            updateLayoutChinhanhehthong();

            initRecyclerViewVertical(rcSDT);

            // The phone adapter starts empty; findNumberPhone fills it with saved numbers, and it
            // must already exist when that runs.
            adapterSDT = new PhoneAdapter(this, null);
            rcSDT.setAdapter(adapterSDT);

            tvSDTadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialogAddSDT(getString(R.string.user_sodienthoai));
                }
            });
        }
    }

    /**
     * Opens the photo picker with only the slots still free. For example, 3 images against a limit
     * of 5 allows 2 more picks, and at 5 a toast is shown instead.
     */
    private void openUpdateloadImage() {
        if (uploadImageAdapter != null) {
            if (uploadImageAdapter.getItemCount() >= maximum_photo_upload) {
                Debug.toast(this, getString(R.string.bankhongtheuploadhon5hinh));
            } else {
                // Passing rcImageAdd's id lets onActivityResult tell this result apart from other
                // request codes.
                NavigatorImage.INSTANCE.startCustomAlbumActivity(AtCreateLocation.this, maximum_photo_upload - uploadImageAdapter.getItemCount(), rcImageAdd.getId(), 2);
            }
        } else {
            NavigatorImage.INSTANCE.startCustomAlbumActivity(AtCreateLocation.this, maximum_photo_upload, rcImageAdd.getId(), 2);
        }
    }

    public int maximum_photo_upload = 5;

    /**
     * Does nothing unless both a location and a branch are set. On success it returns the section
     * to the yes/no prompt, and a network failure shows nothing.
     */
    private void removeLocationOutBranch() {
        if (locationObj == null || branchObj == null) {
            return;
        }
        APIParam.deleteLocationFromBranch(locationObj.id, branchObj.id, new Callback<StatusObj>() {
            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                StatusObj statusObj = response.body();
                if (statusObj != null && !TextUtils.isEmpty(statusObj.message)) {
                    Debug.toast(AtCreateLocation.this, statusObj.message);
                    if ("success".equals(statusObj.status)) {
                        linearChinhanhhethong.setVisibility(View.VISIBLE);
                        linearItemBranch.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {

            }
        });
    }

    private void showDialogAddSDT(String title) {
        DialogEdittext dialogEdittext = new DialogEdittext(this, title);
        dialogEdittext.setDialogEdittextListener(new DialogEdittext.DialogEdittextListener() {
            @Override
            public void onFinishConfirmDialog(String value) {
                // The number is appended to the adapter and goes to the server on the next save
                // through getListPhone.
                if (adapterSDT != null) {
                    adapterSDT.addItem(value);
                }
            }
        });
        dialogEdittext.show();
    }

    /**
     * Only runs in edit mode. With no branch it shows the yes/no prompt and hides the branch row
     * and the remove link; with a branch it shows the branch row, the remove link and the branch's
     * name, categories and image, and every part of the row opens the branch screen.
     */
    private void updateLayoutChinhanhehthong() {
        if (isEdit) {
            if (branchObj == null) {
                linearChinhanhhethong.setVisibility(View.VISIBLE);
                linearItemBranch.setVisibility(View.GONE);
                tvDiadiemkhongthuocchinhanh.setVisibility(View.GONE);
            } else {
                linearChinhanhhethong.setVisibility(View.GONE);
                linearItemBranch.setVisibility(View.VISIBLE);
                tvDiadiemkhongthuocchinhanh.setVisibility(View.VISIBLE);

                itemBranchImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickonItem();
                    }
                });
                itemBranchTvTitle.setText(branchObj.name);
                itemBranchTvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickonItem();
                    }
                });
                String cateString = Utils.getNameListBranchCategoryNoCheck(branchObj.category);
                itemBranchTvDes.setText(cateString);
                itemBranchTvDes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickonItem();
                    }
                });

                itemBranchImageAdd.setImageResource(R.drawable.ico_user_edit_m_p);
                itemBranchImageAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickonItem();
                    }
                });

                // A branch with no image falls back to an empty URL; placeholder_image serves both
                // as the placeholder and as the error image.
                String imageUrl = branchObj.image != null ? branchObj.image.url : "";
                Glide.with(this).load(imageUrl).error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image).into(itemBranchImg);
            }
        }
    }

    private void clickonItem() {
        Utils.gotoAtAddSystem(AtCreateLocation.this, locationObj.id);
    }

    /**
     * Passing null means the response opens the ward picker, unless isFindWardEdit is set.
     */
    private void getListWard() {
        getListWard(null);
    }

    private boolean isFindWardEdit = false;

    /**
     * Fetches wards for the selected district and then does one of three things. If isFindWardEdit
     * is set, it reselects the saved ward by id. If a ward name was passed from the geocoder,
     * it selects the ward with that name. Otherwise it opens the ward picker. A failed,
     * non-success or empty response leaves the ward list unchanged and shows nothing.
     */
    private void getListWard(final String wardName) {
        // With no district chosen, nothing is fetched and no message is shown.
        if (indexDistrict >= 0 && listDistrict.size() > 0) {
            int id = listDistrict.get(indexDistrict).id;
            showDialogLoading();
            APIParam.getListWard(id, new Callback<WardData>() {
                @Override
                public void onResponse(Call<WardData> call, Response<WardData> response) {
                    hideDialogLoading();
                    WardData wardData = response.body();
                    if (wardData != null && !TextUtils.isEmpty(wardData.status) && "success".equals(wardData.status)
                            && wardData.data != null && wardData.data.size() > 0) {

                        listPhuongxa.clear();
                        listPhuongxa.addAll(wardData.data);
                        if (isFindWardEdit) {
                            isFindWardEdit = false;
                            if (locationObj != null && locationObj.address != null && locationObj.address.ward != null) {
                                // The flag is cleared first, so only the first response after
                                // loading a saved location reselects by id; later taps open the
                                // picker.
                                findWard(locationObj.address.ward.id);
                            }
                        } else if (wardName != null) {
                            // For example, a geocoded locality "Phường 5" selects the ward named
                            // "phường 5", since case is ignored. With no match, the ward stays
                            // unset and no picker opens.
                            for (int i = 0; i < listPhuongxa.size(); i++) {
                                if (wardName.equalsIgnoreCase(listPhuongxa.get(i).name)) {
                                    indexPhuongxa = i;
                                    setNameWard();
                                    return;
                                }
                            }
                            return;
                        } else {
                            showDialogCityFilter(indexPhuongxa, listPhuongxa, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    indexPhuongxa = i;
                                    setNameWard();
                                    dialogInterface.dismiss();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<WardData> call, Throwable t) {
                    hideDialogLoading();
                }
            });
        }
    }

    /**
     * Fills the whole form from locationObj and switches to edit mode. The order matters: the edit
     * layout and its adapters are built first, then the city is found so that the district list
     * exists for findDistict, and then the ward fetch runs with isFindWardEdit set.
     */
    private void updateValueUIEdit() {
        isEdit = true;
//        xử lý trang thái edit ban đầu
        updateLayoutChangeEdit();

//        tên lịa điểm
        edtTendiadiem.setText(locationObj.name);
        // listUtilityCategory is replaced before setCheckedCategory, which marks children in this
        // list.
        listUtilityCategory = GlobalInstance.getInstance().getListCateClone(this);
        setCheckedCategory();
        setListUtilityCategory();
//      mô tả
        edtMota.setText(locationObj.description);
        if (TextUtils.isEmpty(locationObj.video_url)) {
            edtVideo.setText(locationObj.video_url);
        }
        if (locationObj.address != null) {
            try {
                // A parse failure here or in Float.valueOf below is swallowed; the map then stays
                // where it was, and any fields set before the failure keep their new values.
                if (locationObj.address != null && !TextUtils.isEmpty(locationObj.address.latitude) && !TextUtils.isEmpty(locationObj.address.longitude)) {
                    yourLocation = new LatLongObj(Float.parseFloat(locationObj.address.latitude), Float.parseFloat(locationObj.address.longitude));
                }
                createLocationObj.address_latitude = locationObj.address.latitude;
                createLocationObj.address_longitude = locationObj.address.longitude;
                zoomValue = 16;
                moveMapTo(Float.valueOf(locationObj.address.latitude), Float.valueOf(locationObj.address.longitude));
            } catch (Exception e) {

            }
//      tỉnh thanh phó
            if (locationObj.address != null) {
                if (locationObj.address.city != null) {
                    findCity(locationObj.address.city.id);
                }
                if (locationObj.address.district != null) {
                    findDistict(locationObj.address.district.id);
                }
            }
//        phuong xa
            isFindWardEdit = true;
            // The ward fetch runs asynchronously, so the ward label fills in after the remaining
            // fields have been set.
            getListWard();
            // The street and number fields are only overwritten when the saved values are
            // non-empty.
            if (!TextUtils.isEmpty(locationObj.address.street)) {
                edtTenduong.setText(locationObj.address.street);
            }

            if (!TextUtils.isEmpty(locationObj.address.no)) {
                edtSonha.setText(locationObj.address.no);
            }

//        danh sach so dien thoai
            findNumberPhone();

//        chi nhanh he thong
            if (locationObj.branch != null) {
                // A location without a branch keeps whatever branchObj was already set.
                branchObj = locationObj.branch;
                updateLayoutChinhanhehthong();
            }

//        time work

            findTimeWork();

//        danh sach tien ich
            findTienich();

//        social
            findSocial();
//        anh
            if (locationObj.image == null && rcImageAdd.getAdapter() != null) {
                ((UploadImageAdapter) rcImageAdd.getAdapter()).clearAllItems();
            }
            // The address section is shown so that validation does not stop at its reveal step on
            // the first save.
            linearThongtindiachi.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(locationObj.video_url)) {
            edtVideo.setText(locationObj.video_url);
        }
    }

    /**
     * Builds the image adapter once; later calls re-attach the same adapter. In create mode the
     * list passed in can be null.
     */
    private void updateImage() {
        if (locationObj != null) {
            images = locationObj.image;
        }
        if (uploadImageAdapter == null) {
            uploadImageAdapter = new UploadImageAdapter(this, images, imgAdd);
        }
        rcImageAdd.setAdapter(uploadImageAdapter);

        uploadImageAdapter.notifyDataSetChanged();
        rcImageAdd.invalidate();
        // The add button is hidden once at least one image is listed.
        if (images != null && images.size() > 0) {
            imgAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Only second-level selections are restored. For example, saved parent 3 with children 7 and 9
     * checks children 7 and 9 under parent 3 in listUtilityCategory, while a saved parent with no
     * children marks nothing.
     */
    private void setCheckedCategory() {
        for (int i = 0; i < locationObj.category.size(); i++) {
            ChildObj savedCategory = locationObj.category.get(i);
            if (savedCategory.children != null && savedCategory.children.size() > 0) {
                for (ChildObj savedChild : savedCategory.children) {
                    findCheckInListCategory(savedCategory.id, savedChild.id);
                }
            }
        }
    }

    /**
     * Only sets flags and never clears them; ids with no match in the tree are skipped.
     */
    private void findCheckInListCategory(int parentId, int childId) {
        if (listUtilityCategory != null && listUtilityCategory.size() > 0) {
            for (ChildObj parent : listUtilityCategory) {
                if (parent.id == parentId && parent.children != null && parent.children.size() > 0) {
                    for (ChildObj child : parent.children) {
                        if (child.id == childId) {
                            child.isChecked = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * A linear search by id. When no city matches, the current selection and district list stay as
     * they are.
     */
    private void findCity(int id) {
        if (listCity != null && listCity.size() > 0) {
            for (int i = 0; i < listCity.size(); i++) {
                if (listCity.get(i).id == id) {
                    chooseCity(i);
                    return;
                }
            }
        }
    }

    /**
     * Searches the district list that findCity just filled, so it must run after findCity.
     */
    private void findDistict(int id) {
        if (listDistrict != null && listDistrict.size() > 0) {
            for (int i = 0; i < listDistrict.size(); i++) {
                if (listDistrict.get(i).id == id) {
                    chooseDistrict(i);
                    return;
                }
            }
        }
    }

    /**
     * Runs on the ward list from the latest fetch. When no ward matches, the ward index stays as
     * it was.
     */
    private void findWard(int id) {
        if (listPhuongxa != null && listPhuongxa.size() > 0) {
            for (int i = 0; i < listPhuongxa.size(); i++) {
                if (listPhuongxa.get(i).id == id) {
                    indexPhuongxa = i;
                    setNameWard();
                    return;
                }
            }
        }
    }

    /**
     * Appends every saved number to the phone adapter that updateLayoutChangeEdit has just
     * created.
     */
    private void findNumberPhone() {
        if (locationObj != null && locationObj.contact != null && locationObj.contact.size() > 0) {
            for (ContactObj contact : locationObj.contact) {
                adapterSDT.addItem(contact.phone);
            }
        }
    }

    private void findTimeWork() {
        if (locationObj != null && locationObj.work_time != null && locationObj.work_time.size() > 0) {
            adapterTimeWork = new TimeAdapter(this, locationObj.work_time);
        } else {
            adapterTimeWork = new TimeAdapter(this, GlobalInstance.getInstance().getListTimeWork(this));
        }
        rcTimeWork.setAdapter(adapterTimeWork);
    }

    /**
     * Resets every utility's checked flag and then checks those whose id appears in the saved
     * list. For example, global ids 1, 2 and 3 with saved id 2 leave only 2 checked. With no saved
     * utilities, all are unchecked.
     */
    private void findTienich() {
        if (locationObj.utility != null && locationObj.utility.size() > 0) {
            ArrayList<UtilityObj> utilityObjArrayList = GlobalInstance.getInstance().getListUtility(this);
            if (utilityObjArrayList != null && utilityObjArrayList.size() > 0) {
                for (UtilityObj utilityObj : utilityObjArrayList) {
                    utilityObj.checked = false;
                    for (UtilityObj savedUtility : locationObj.utility) {
                        if (utilityObj.id == savedUtility.id) {
                            utilityObj.checked = true;
                        }
                    }
                }
            }
            adapterTienich = new UtilityAdapter(this, utilityObjArrayList);

            rcTienich.setAdapter(adapterTienich);
        } else {
            ArrayList<UtilityObj> utilityObjArrayList = GlobalInstance.getInstance().getListUtility(this);
            if (utilityObjArrayList != null && utilityObjArrayList.size() > 0) {
                for (UtilityObj utilityObj : utilityObjArrayList) {
                    utilityObj.checked = false;
                }
            }
            adapterTienich = new UtilityAdapter(this, utilityObjArrayList);

            rcTienich.setAdapter(adapterTienich);
        }
    }

    /**
     * Joins each saved list into one comma-separated field. Website and Facebook use url,
     * Instagram uses name, and email uses email. For example, two websites "a.com" and "b.com"
     * give "a.com,b.com". An empty saved list clears the field, and a joined value that is empty
     * leaves it unchanged.
     */
    private void findSocial() {
        if (locationObj.website != null && locationObj.website.size() > 0) {
            String s = "";
            for (int i = 0; i < locationObj.website.size(); i++) {
                if (i == 0) {
                    s = locationObj.website.get(i).url;
                } else {
                    s += "," + locationObj.website.get(i).url;
                }
            }
            if (!TextUtils.isEmpty(s)) {
                edtWebsite.setText(s);
            }
        } else {
            edtWebsite.setText(null);
        }
        if (locationObj.facebook != null && locationObj.facebook.size() > 0) {
            String s = "";
            for (int i = 0; i < locationObj.facebook.size(); i++) {
                if (i == 0) {
                    s = locationObj.facebook.get(i).url;
                } else {
                    s += "," + locationObj.facebook.get(i).url;
                }
            }
            if (!TextUtils.isEmpty(s)) {
                edtFacebook.setText(s);
            }
        } else {
            edtFacebook.setText(null);
        }
        if (locationObj.instagram != null && locationObj.instagram.size() > 0) {
            String s = "";
            for (int i = 0; i < locationObj.instagram.size(); i++) {
                if (i == 0) {
                    s = locationObj.instagram.get(i).name;
                } else {
                    s += "," + locationObj.instagram.get(i).name;
                }
            }
            if (!TextUtils.isEmpty(s)) {
                edtInstagram.setText(s);
            }
        } else {
            edtInstagram.setText(null);
        }
        if (locationObj.email != null && locationObj.email.size() > 0) {
            String s = "";
            for (int i = 0; i < locationObj.email.size(); i++) {
                if (i == 0) {
                    s = locationObj.email.get(i).email;
                } else {
                    s += "," + locationObj.email.get(i).email;
                }
            }
            if (!TextUtils.isEmpty(s)) {
                edtEmail.setText(s);
            }
        } else {
            edtEmail.setText(null);
        }
    }

}
