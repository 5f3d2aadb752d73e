/*
 * Edits a search filter that arrives and leaves under the "EXTRA_FILTER_RESULT" intent extra.
 * onCreate builds the picker lists from the GlobalInstance config (initValue), maps the saved
 * choices to positions in those lists (initData), wires the listeners (initView) and then shows
 * the saved choices (setDefaultValueStart). The pickers only record list positions in fields;
 * applyFilter turns the positions that were set back into objects on filterObj and returns it with
 * RESULT_OK. A lock level from the intent disables the first picker (1) or both category pickers
 * (2). A cached or freshly fetched location is reverse geocoded to fill the location label.
 */
package com.melrovik.hip.at;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.AtFilterAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.model.CityObj;
import com.melrovik.hip.model.FilterObj;
import com.melrovik.hip.model.KeyObj;
import com.melrovik.hip.model.LatLongObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import io.nlopez.smartlocation.OnReverseGeocodingListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog helpers, GPS helpers, permission check and handleLocation used here are inherited,
 * not defined in this class.
 */
public class AtFilter extends AtBase {
    private String tag = AtFilter.class.getSimpleName();

    @BindView(R.id.at_filter_img_delete)
    ImageView imgDelete;
    @BindView(R.id.at_filter_tv_reset)
    TextView tvBntReset;
    @BindView(R.id.at_filter_tv_spinner_dichvu)
    TextView tvSpinnerDichvu;
    @BindView(R.id.at_filter_tv_spinner_mucdich)
    TextView tvSpinnerMucdich;
    @BindView(R.id.at_filter_tv_spinner_min_price)
    TextView tvSpinnerMinprice;
    @BindView(R.id.at_filter_tv_spinner_max_price)
    TextView tvSpinnerMaxprice;
    @BindView(R.id.at_filter_tv_spinner_city)
    TextView tvSpinnerCity;
    @BindView(R.id.at_filter_tv_spinner_district)
    TextView tvSpinnerDistrict;
    @BindView(R.id.at_filter_tv_tite_distance0)
    TextView tvTitleDistance0;
    @BindView(R.id.at_filter_tv_tite_distance1)
    TextView tvTitleDistance1;
    @BindView(R.id.at_filter_tv_tite_distance2)
    TextView tvTitleDistance2;
    @BindView(R.id.at_filter_tv_tite_distance3)
    TextView tvTitleDistance3;
    @BindView(R.id.at_filter_tv_tite_distance4)
    TextView tvTitleDistance4;
    @BindView(R.id.at_filter_tv_tite_distance5)
    TextView tvTitleDistance5;

    @BindView(R.id.at_filter_tv_yourlocation)
    TextView tvYourLocation;
    @BindView(R.id.at_filter_rc_utilities)
    RecyclerView rcUtility;
    @BindView(R.id.at_filter_scrollview)
    NestedScrollView scrollview;

    @BindView(R.id.at_filter_seekbar_distance)
    SeekBar seekBarDistance;
    @BindView(R.id.at_filter_seekbar_rate)
    SeekBar seekBarRate;

    @BindView(R.id.at_filter_tv_bnt_apply)
    TextView tvOK;

    /**
     * Positions in listCity and listDistrict. Position 0 is always the "all" entry that is
     * prepended to each list. -1 means nothing was picked, and applyFilter then leaves the saved
     * value untouched.
     */
    private int indexCity = -1, indexDistrict = -1;
    private ArrayList<CityObj> listCity = new ArrayList<>();
    private ArrayList<CityObj> listDistrict = new ArrayList<>();

    /**
     * Positions in the price lists, where position 0 is the KeyObj(-1, "0") entry added by
     * initValue; -1 means no pick.
     */
    private int indexMinPrice = -1, indexMaxPrice = -1;
    private ArrayList<KeyObj> listMinPrice = new ArrayList<>();
    private ArrayList<KeyObj> listMaxPrice = new ArrayList<>();


    /**
     * Kilometres between neighbouring distance labels, from config; a step of 5 gives labels 0, 5,
     * 10, 15, 20 and 25 km.
     */
    private int stepDistance = 0; // buoc
    /**
     * Written by the seek bar listeners on every progress change, including setProgress calls that
     * change the value after the listener is attached; -1 means no change was seen.
     */
    private int seekBarDistanceValue = -1;
    private int seekBarRateValue = -1;

    /**
     * listDichvu has "all" at position 0 and config categories after it; indexDichvu is a position
     * in it.
     */
    private ArrayList<ChildObj> listDichvu = new ArrayList<>();
    private int indexDichvu = -1;
    /**
     * indexMucdich holds the picked positions in listMucdich as a bracketed list such as "[1,4]",
     * which Utils.converStringArrayToInt parses. indexMucdichTemp collects the pending toggles
     * while the multi-choice dialog is open.
     */
    private ArrayList<ChildObj> listMucdich = new ArrayList<>();
    private String indexMucdich = "";
    private String indexMucdichTemp = "";

    /**
     * Read from EXTRA_FILTER_LOCK, default 0; values of 1 or more disable the first picker, and 2
     * also disables the second.
     */
    private int indexLock = 0;


    /**
     * Taken from the intent, filled in by applyFilter and sent back under the same key;
     * onclickReset replaces it.
     */
    private FilterObj filterObj;
    private AtFilterAdapter adapterUtility;

    /**
     * Order matters: initData searches the lists that initValue builds, and setDefaultValueStart
     * sets seek bar progress after initView has attached the listeners, so restored values are
     * also recorded in the value fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_filter);
        ButterKnife.bind(this);
        filterObj = (FilterObj) getIntent().getSerializableExtra("EXTRA_FILTER_RESULT");
        indexLock = getIntent().getIntExtra("EXTRA_FILTER_LOCK", 0);
        initValue();

        initData();
        initView();
        setDefaultValueStart();
        // A location cached in GlobalInstance is labelled at once; otherwise GPS is requested only
        // when permission is already held.
        if (GlobalInstance.getInstance().latLongObj != null) {
            Location location = new Location("user");
            location.setLatitude(GlobalInstance.getInstance().latLongObj.Latitude);
            location.setLongitude(GlobalInstance.getInstance().latLongObj.Longtitude);
            getAddressUser(location);
        } else if (isPermissionGPS())
            setUpGClient(); // request GPS

        // Scrolls back to the top 500 ms later, through scrollHandler.
        moveScrollview();
    }

    /**
     * Matches saved objects to list positions by id. For example, if filterObj.dichVuObj.id equals
     * listDichvu.get(3).id, indexDichvu becomes 3. Saved ids with no match are skipped.
     */
    private void initData() {
        if (filterObj != null && filterObj.dichVuObj != null) {
            for (int i = 0; i < listDichvu.size(); i++) {
                if (filterObj.dichVuObj.id == listDichvu.get(i).id) {
                    indexDichvu = i;
                    break;
                }
            }
        }
        if (filterObj != null && filterObj.mucDichObj != null) {
            // For each saved child, the first matching position is appended; saved children found
            // at positions 1 and 4 build "1,4,".
            for (int i = 0; i < filterObj.mucDichObj.size(); i++) {
                for (int j = 0; j < listMucdich.size(); j++) {
                    if (filterObj.mucDichObj.get(i).id == listMucdich.get(j).id) {
                        indexMucdich += j + ",";
                        break;
                    }
                }
            }

        }
        if (indexMucdich.endsWith(",")) {
            indexMucdich = indexMucdich.substring(0, indexMucdich.length() - 1);
        }
        Debug.logError("indexMucdich::::", "" + indexMucdich);
        // The result is always bracketed, so "1,4" becomes "[1,4]", and no saved children give
        // "[]".
        indexMucdich = "[" + indexMucdich + "]";

        if (filterObj != null && filterObj.cityObj != null) {
            for (int i = 0; i < listCity.size(); i++) {
                if (listCity.get(i).id == filterObj.cityObj.id) {
                    indexCity = i;
                    // Cleared first because initValue may already have filled listDistrict from
                    // the saved city, which would otherwise leave two "all" entries and duplicate
                    // districts.
                    listDistrict.clear();
                    listDistrict.addAll(listCity.get(i).children);
                    listDistrict.add(0, new CityObj(-1, getString(R.string.tatca)));
                    break;
                }
            }
        }

        // Only the first saved district is matched; the district picker selects a single entry.
        if (filterObj != null && filterObj.districtObj != null && filterObj.districtObj.size() > 0) {
            for (int i = 0; i < listDistrict.size(); i++) {
                if (listDistrict.get(i).id == filterObj.districtObj.get(0).id) {
                    indexDistrict = i;
                    break;
                }
            }
        }
    }

    /**
     * Puts every position back to -1 and rebuilds the lists from config. It runs again on reset,
     * before initData looks the kept choices up.
     */
    private void initValue() {
        indexCity = -1;
        indexDistrict = -1;
        indexMinPrice = -1;
        indexMaxPrice = -1;
        seekBarDistanceValue = -1;
        seekBarRateValue = -1;
        indexDichvu = -1;
        indexMucdich = "";


        listDichvu.clear();
        listDichvu.addAll(GlobalInstance.getInstance().getListCate(this));
        // Inserting "all" at position 0 shifts every config category up by one, so positions here
        // are not config indexes.
        listDichvu.add(0, new ChildObj(-1, getString(R.string.tatca)));
        if (listDichvu != null && listDichvu.size() > 0 && indexDichvu >= 0) {
            listMucdich = listDichvu.get(indexDichvu).children;
        }
        // Fills listMucdich with the saved category's children so that initData can find the saved
        // picks in it.
        if (filterObj != null && filterObj.dichVuObj != null && filterObj.dichVuObj.children != null
                && filterObj.dichVuObj.children.size() > 0) {
            listMucdich.addAll(filterObj.dichVuObj.children);
        }
        listCity.clear();
        listCity.addAll(GlobalInstance.getInstance().getConfigObj(this).cities);
        listCity.add(0, new CityObj(-1, getString(R.string.tatca)));
        /// mo rong district

        if (filterObj != null && filterObj.cityObj != null && filterObj.cityObj.children != null
                && filterObj.cityObj.children.size() > 0) {
            // Only runs when a saved city with children exists; the districts keep "all" at
            // position 0 like the other lists.
            listDistrict.addAll(filterObj.cityObj.children);
            listDistrict.add(0, new CityObj(-1, getString(R.string.tatca)));

        }

        listMinPrice.clear();
        listMinPrice.addAll(GlobalInstance.getInstance().getConfigObj(this).location_filter_min_price_choices);
        // Position 0 reads "0", which matches the text resetView puts on the price pickers.
        listMinPrice.add(0, new KeyObj(-1, "0"));

        listMaxPrice.clear();
        listMaxPrice.addAll(GlobalInstance.getInstance().getConfigObj(this).location_filter_max_price_choices);
        listMaxPrice.add(0, new KeyObj(-1, "0"));

        stepDistance = GlobalInstance.getInstance().getConfigObj(this).getDistanceStep();


    }

    /**
     * Puts the widgets back to their defaults: the config distance, rate 4, and a fresh utilities
     * adapter. The category texts are reset only where the lock allows; setDefaultValueStart then
     * writes the kept locked values back.
     */
    private void resetView() {
        seekBarDistance.setProgress(GlobalInstance.getInstance().getConfigObj(this).getDistanceDefaultApp());
        seekBarRate.setProgress(4);
        adapterUtility = new AtFilterAdapter(this, GlobalInstance.getInstance().getConfigObj(this).utilities, true);
        rcUtility.setAdapter(adapterUtility);
        adapterUtility.setValueSaveFilter(filterObj.valueSaveUtilities);

        if (indexLock == 0) {
            tvSpinnerDichvu.setText(getString(R.string.tatca));
        }
        if (indexLock != 2) {
            tvSpinnerMucdich.setText(getString(R.string.tatca));
        }

        tvSpinnerCity.setText(getString(R.string.tinhthanhpho));
        tvSpinnerDistrict.setText(getString(R.string.quanhuyen));
        tvSpinnerMaxprice.setText("0");
        tvSpinnerMinprice.setText("0");


    }

    private void initView() {

        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBntReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRecyclerViewVertical(rcUtility);
        adapterUtility = new AtFilterAdapter(this, GlobalInstance.getInstance().getConfigObj(this).utilities, true);
        rcUtility.setAdapter(adapterUtility);
        adapterUtility.setValueSaveFilter(filterObj.valueSaveUtilities);

        tvSpinnerCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked city rebuilds listDistrict from its children; picking "all" (position
                // 0) leaves only the "all" entry. The district always falls back to position 0.
                // For example, a city with 3 districts gives 4 entries, and the label shows "all".
                showDialogCityFilter(indexCity, listCity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        indexCity = which;
                        CityObj cityObj = listCity.get(indexCity);
                        listDistrict.clear();
                        if (indexCity > 0) {
                            listDistrict.addAll(cityObj.children);
                        }
                        listDistrict.add(0, new CityObj(-1, getString(R.string.tatca)));
                        setNameCity();
                        indexDistrict = 0;
                        setNameDistrict();
                        dialog.dismiss();
                    }
                });


            }
        });
        tvSpinnerDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The district picker does nothing until a real city is chosen, either picked here
                // or restored by initData; both -1 and 0 block it.
                if (indexCity <= 0) {
                    return;
                }
                showDialogCityFilter(indexDistrict, listDistrict, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        indexDistrict = which;
                        setNameDistrict();
                        dialog.dismiss();
                    }
                });

            }
        });

        tvSpinnerMinprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogQuickFilterSort(listMinPrice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // `which` is a position in listMinPrice; the label shows that entry's
                        // value text.
                        indexMinPrice = which;
                        KeyObj keyObj = listMinPrice.get(indexMinPrice);
                        tvSpinnerMinprice.setText(keyObj.value);
                        dialog.dismiss();
                    }
                });

            }
        });
        tvSpinnerMaxprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogQuickFilterSort(listMaxPrice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        indexMaxPrice = which;
                        KeyObj keyObj = listMaxPrice.get(indexMaxPrice);
                        tvSpinnerMaxprice.setText(keyObj.value);
                        dialog.dismiss();
                    }
                });

            }
        });

        // The bar's range comes from config; the default progress is set before the listener is
        // attached, so it is not recorded in seekBarDistanceValue.
        seekBarDistance.setMax(GlobalInstance.getInstance().getConfigObj(this).getDistance());
        seekBarDistance.setProgress(GlobalInstance.getInstance().getConfigObj(this).getDistanceDefaultApp());
        seekBarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                seekBarDistanceValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        setTitleDistance();

        seekBarRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                seekBarRateValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        tvSpinnerDichvu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a category also resets the subcategory list and picks, through
                // setDichVuValue.
                showDialogCateFilter(indexDichvu, listDichvu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        indexDichvu = which;
                        setDichVuValue();
                        dialog.dismiss();
                    }
                });

            }
        });

        tvSpinnerMucdich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The subcategory picker stays inert while no category, or "all", is chosen.
                if (indexDichvu <= 0) {
                    return;
                }

                // Toggles go to the temp copy, so they reach indexMucdich only when Done is
                // pressed.
                indexMucdichTemp = indexMucdich;

                // Done commits the temp picks and rebuilds the label from the picked names. With
                // temp "[0,2]" over names A, B, C, the label is "A,C". It also clears
                // filterObj.mucDichObj and marks isApply; applyFilter refills that list from
                // indexMucdich.
                DialogInterface.OnClickListener mDoneButtonClickListener =
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //if done was pressed, set selections
                                indexMucdich = indexMucdichTemp;

                                String nameChoose = "";
                                int[] selectedIndexs = Utils.converStringArrayToInt(indexMucdich);
                                if (selectedIndexs != null) {
                                    filterObj.isApply = true;
                                    filterObj.mucDichObj.clear();
                                    for (int i = 0; i < selectedIndexs.length; i++) {
                                        filterObj.isApply = true;
                                        ChildObj childObj = listMucdich.get(selectedIndexs[i]);
                                        nameChoose += childObj.name + ",";
                                    }

                                    if (nameChoose.endsWith(",")) {
                                        nameChoose = nameChoose.substring(0, nameChoose.length() - 1);
                                    }
                                }
                                if (TextUtils.isEmpty(nameChoose)) {
                                    tvSpinnerMucdich.setText(getString(R.string.tatca));
                                } else {
                                    tvSpinnerMucdich.setText(nameChoose);

                                }
                                Debug.logError("indexMucdichTemp1111", indexMucdichTemp);
                            }
                        };
                DialogInterface.OnClickListener mCancelButtonClickListener =
                        new DialogInterface.OnClickListener() {
                            // Cancel throws away the pending toggles by copying the committed
                            // picks back into the temp copy.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //if cancel was pressed, drop the pending selections
                                indexMucdichTemp = indexMucdich;
                                Debug.logError("indexMucdichTemp2222", indexMucdichTemp);
                            }
                        };


                // The dialog opens checked according to the committed picks. Each toggle adds its
                // position to the temp list or removes it from there, through Utils.
                showDialogCateMultiChoiceFilter(indexMucdich, listMucdich, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isCheck) {
                        // nhấn OK thì sẽ là lưu lại

                        if (isCheck) {
                            indexMucdichTemp = Utils.addValueSortBy(indexMucdichTemp, which);
                            Debug.logError("indexMucdichTemp added", indexMucdichTemp);
                        } else {
                            indexMucdichTemp = Utils.removeValueSortBy(indexMucdichTemp, which);
                            Debug.logError("indexMucdichTemp remove", indexMucdichTemp);
                        }
                    }
                }, mDoneButtonClickListener, mCancelButtonClickListener);

            }
        });

        // This replaces the earlier listener on tvOK, so the button now applies the filter and
        // returns it.
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter();
            }
        });
        tvBntReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickReset();
            }
        });

        tvYourLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requests a location again; it stays tappable only until an address resolves,
                // because getAddressUser disables the view.
                setUpGClient(); // request GPS

            }
        });
    }

    /**
     * Copies the saved filter into the widgets and applies the locks. Negative distance or rate
     * values mean unset, and the bars then keep their defaults.
     */
    private void setDefaultValueStart() {
        if (filterObj != null) {
            if (filterObj.dichVuObj != null)
                tvSpinnerDichvu.setText(filterObj.dichVuObj.name);
            if (indexLock >= 1) tvSpinnerDichvu.setEnabled(false);

            if (filterObj.mucDichObj != null && filterObj.mucDichObj.size() > 0) {
                String nameChoose = "";
                // The saved subcategory names are joined with commas, the same way the Done
                // handler builds its label.
                for (int i = 0; i < filterObj.mucDichObj.size(); i++) {
                    nameChoose += filterObj.mucDichObj.get(i).name + ",";
                }
                if (nameChoose.endsWith(",")) {
                    nameChoose = nameChoose.substring(0, nameChoose.length() - 1);
                }
                tvSpinnerMucdich.setText(nameChoose);

            }
            if (indexLock == 2) tvSpinnerMucdich.setEnabled(false);

            if (filterObj.minPriceObj != null) {
                tvSpinnerMinprice.setText(filterObj.minPriceObj.value);
            }
            if (filterObj.maxPriceObj != null) {
                tvSpinnerMaxprice.setText(filterObj.maxPriceObj.value);
            }

            if (filterObj.cityObj != null) {
                tvSpinnerCity.setText(filterObj.cityObj.name);
            }
            if (filterObj.districtObj != null && filterObj.districtObj.size() > 0) {
                tvSpinnerDistrict.setText(filterObj.districtObj.get(0).name);
            }

            if (filterObj.distanceValue >= 0) {
                seekBarDistance.setProgress(filterObj.distanceValue);
            }

            if (filterObj.rateValue >= 0) {
                seekBarRate.setProgress(filterObj.rateValue);
            }

        }
    }

    /**
     * Changing the category swaps listMucdich for that category's children and drops the
     * subcategory picks, because the old positions would point into the wrong list.
     */
    private void setDichVuValue() {

        // clear child
        if (indexDichvu >= 0) {
            ChildObj childObj = listDichvu.get(indexDichvu);
            tvSpinnerDichvu.setText(childObj.name);
            listMucdich.clear();
            if (childObj.children != null && childObj.children.size() > 0) {
                listMucdich.addAll(childObj.children);
            }
            indexMucdich = "";
            tvSpinnerMucdich.setText(getString(R.string.tatca));
        }
    }

    private void setMucDicValue() {

        if (!TextUtils.isEmpty(indexMucdich)) {
            tvSpinnerMucdich.setText("Bấm vào để xem");
        }
    }

    /**
     * Each label is a multiple of the step; a step of 3 gives 0, 3, 6, 9, 12 and 15 km.
     */
    private void setTitleDistance() {
        tvTitleDistance0.setText((stepDistance * 0) + " km");
        tvTitleDistance1.setText((stepDistance * 1) + " km");
        tvTitleDistance2.setText((stepDistance * 2) + " km");
        tvTitleDistance3.setText((stepDistance * 3) + " km");
        tvTitleDistance4.setText((stepDistance * 4) + " km");
        tvTitleDistance5.setText((stepDistance * 5) + " km");
    }

    /**
     * Called only from the city dialog, after indexCity has been set to the picked position.
     */
    private void setNameCity() {
        if (listCity != null && listCity.size() > 0) {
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

    /**
     * A field changes only where a position or value was set in this session; otherwise the saved
     * value that came in stays, and each change marks isApply. A pick of "all" still counts: it is
     * stored as the entry with id -1.
     */
    private void applyFilter() {
        if (indexDichvu >= 0) {
            filterObj.isApply = true;
            filterObj.dichVuObj = listDichvu.get(indexDichvu);
        }
        // Parses the bracketed position list; when this returns null, the saved subcategory list
        // is kept.
        int[] selectedIndexs = Utils.converStringArrayToInt(indexMucdich);

        if (selectedIndexs != null) {
            filterObj.isApply = true;
            filterObj.mucDichObj.clear();
            for (int i = 0; i < selectedIndexs.length; i++) {
                filterObj.isApply = true;
                ChildObj childObj = listMucdich.get(selectedIndexs[i]);
                filterObj.mucDichObj.add(childObj);
            }

        }
        if (seekBarDistanceValue >= 0) {
            filterObj.isApply = true;
            filterObj.distanceValue = seekBarDistanceValue;
        }

        if (indexCity >= 0) {
            filterObj.isApply = true;
            CityObj cityObj = listCity.get(indexCity);
            // Only the id and name are copied, so the stored city carries no district children.
            filterObj.cityObj = new CityObj(cityObj.id, cityObj.name);
        }

        if (indexDistrict >= 0) {
            filterObj.isApply = true;
            CityObj cityObj = listDistrict.get(indexDistrict);
            filterObj.districtObj = new ArrayList<>();
            filterObj.districtObj.add(new CityObj(cityObj.id, cityObj.name));
        }

        if (indexMinPrice >= 0) {
            filterObj.isApply = true;
            filterObj.minPriceObj = listMinPrice.get(indexMinPrice);
        }
        if (indexMaxPrice >= 0) {
            filterObj.isApply = true;
            filterObj.maxPriceObj = listMaxPrice.get(indexMaxPrice);
        }

        if (seekBarRateValue >= 0) {
            filterObj.rateValue = seekBarRateValue;
            filterObj.isApply = true;
        }

        if (adapterUtility != null) {
            filterObj.valueUtilities = adapterUtility.getValueUtilities();
            // isApply is checked against the old saved utility value before it is overwritten, and
            // again against the new one.
            if (!TextUtils.isEmpty(filterObj.valueSaveUtilities)) filterObj.isApply = true;
            filterObj.valueSaveUtilities = adapterUtility.getValueSaveUtilities();
            if (!TextUtils.isEmpty(filterObj.valueSaveUtilities)) filterObj.isApply = true;
        }

        // The launching intent is reused, so its other extras, such as the lock level, go back
        // with the result.
        Intent intent = getIntent();
        intent.putExtra("EXTRA_FILTER_RESULT", filterObj);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A new FilterObj drops every saved choice but those of the locked pickers, which cannot be
     * picked again. initValue must reset the positions, and initData find the kept choices in the
     * lists, before the views and defaults are applied again.
     */
    private void onclickReset() {

        // The old filter is kept so that the locked choices can be copied across after the
        // replacement; a lock of 2 copies both.
        FilterObj locked = filterObj;
        filterObj = new FilterObj();
        initValue();
        if (indexLock >= 1) filterObj.dichVuObj = locked.dichVuObj;
        if (indexLock == 2) filterObj.mucDichObj = locked.mucDichObj;
        initData();
        resetView();
        setDefaultValueStart();
    }

    @Override
    public void handleLocation(Location location) {
        super.handleLocation(location);
        if (location != null) {
            filterObj.latLongObj = new LatLongObj((float) location.getLatitude(), (float) location.getLongitude());
            getAddressUser(location);
        }
    }

    private void getAddressUser(Location location) {

        SmartLocation.with(this).geocoding().reverse(location, new OnReverseGeocodingListener() {
            @Override
            public void onAddressResolved(Location location, List<Address> list) {

                if (list.size() > 0) {
                    android.location.Address address = list.get(0);

                    StringBuilder sb = new StringBuilder("");
                    List<String> addressList = new ArrayList<>();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        addressList.add(address.getAddressLine(i));
                    }
                    sb.append(TextUtils.join(", ", addressList));
                    Debug.logError(tag, sb.toString());
                    tvYourLocation.setText(sb.toString());
                    tvYourLocation.setEnabled(false);
                }
            }
        });
    }

    /**
     * Created with the activity on the main thread, so the posted runnable runs on the UI thread.
     */
    private Handler scrollHandler = new Handler();
    private Runnable moveRunnable = new Runnable() {

        public void run() {
            scrollview.scrollTo(0, 0);
        }
    };

    /**
     * Posts the scroll to the top 500 ms after the call.
     */
    private void moveScrollview() {
        scrollHandler.postDelayed(moveRunnable, 500);
    }
}
