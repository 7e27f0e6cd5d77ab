/*
 * A full-screen dialog fragment for picking a province and then a city. When the view is created,
 * it reads its options from the arguments and hides the province wheel. It then makes sure a
 * SQLite city database exists in the app's files directory. If the file is missing, it is copied
 * from a raw resource on a background thread behind a waiting dialog. Provinces are then loaded
 * into the first wheel. Selecting a province refills the second wheel with that province's cities
 * through the DAOs. wheel1Value and wheel2Value hold the current picks, and confirm posts them in
 * a WheelViewEvent on the default EventBus.
 */
package com.mt.qualanex.common.dialog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelCrossPicker;
import com.qualanex.R;
import com.mt.qualanex.app.BaseFullScreenDialogFragment;
import com.mt.qualanex.common.bean.WheelViewData;
import com.mt.qualanex.common.event.WheelViewEvent;
import com.mt.qualanex.module.hunt.dao.CityDao;
import com.mt.qualanex.module.hunt.dao.ProvinceDao;
import com.mt.qualanex.utils.CommonUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelViewLocationDialog extends BaseFullScreenDialogFragment {
    private static final String TAG = "WheelViewDialog";
    ArrayList<String> wheelView1Datas;
    ArrayList<String> wheelView2Datas;
    public static final String ARGS_TYPE = "args_type";
    public static final String ARGS_DATA1 = "args_data1";
    public static final String ARGS_GROUP = "args_group";
    public static final String ARGS_NEED_UNLIMIT = "args_need_unlimit";
    public static final String ARGS_CITY_NEED_UNLIMIT = "args_city_need_unlimit";
    public static final int NEED_UNLIMIT = 1;
    public static final int GROUP_PERSONAL_INFO = 0;
    public static final int GROUP_SPOUCE_CRITERIA = 1;
    public static final int GROUP_FILTER = 2;
    public static final int GROUP_COMPETION_PERSONAL_INFO = 3;
    public static final int GROUP_AUTH = 10;
    public static final String ARGS_UNIT = "args_unit";
    public static final String ARGS_DATA2 = "args_data2";
    /**
     * Both pickers write this one flag through their scroll-state callbacks. Selection callbacks
     * and the confirm button are ignored while it is true.
     */
    private boolean scrolling = false;
    private String unit = "";
    @Bind(R.id.wheelView1)
    WheelCrossPicker wheelView1;
    @Bind(R.id.wheelView2)
    WheelCrossPicker wheelView2;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    WheelViewDataAdapter wheelViewDataAdapter1;
    WheelViewDataAdapter wheelViewDataAdapter2;
    private int type;
    private int group;
    /**
     * These are the values that confirm sends. wheel2Value is an empty string when the chosen
     * province has no cities.
     */
    private String wheel1Value;
    private String wheel2Value;
    private int itemSpace;
    protected int needNnLimit;
    /**
     * When this equals NEED_UNLIMIT, a whole-province entry is put at the head of city lists that
     * have more than one city.
     */
    protected int cityNeedLimit;
    private static final int WHAT_SHOW_PROVINCE = 1;
    ProvinceDao provinceDao;
    CityDao cityDao;
    int currentPosition1;
    int currentPosition2;
    /**
     * Opened in setProvinces and shared by the province and city DAOs.
     */
    SQLiteDatabase db;

    public WheelViewLocationDialog() {
        super();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wheel_view, container, false);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (!scrolling) {
                    // wheel1Value is still null if confirm is tapped before setProvinces has run.
                    WheelViewEvent event = new WheelViewEvent(group, type, wheel1Value, wheel2Value);
                    EventBus.getDefault().post(event);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Both pickers use the same item spacing from a dimension resource and lay out nine items.
        itemSpace = getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
        wheelView1.setItemSpace(itemSpace);
        wheelView2.setItemSpace(itemSpace);
        wheelView1.setItemCount(9);
        wheelView2.setItemCount(9);

        // If getArguments() returns null, the exception is caught and all four options keep their
        // default 0, so no unlimited entries are added.
        try {
            type = getArguments().getInt(ARGS_TYPE);
            group = getArguments().getInt(ARGS_GROUP);
            needNnLimit = getArguments().getInt(ARGS_NEED_UNLIMIT);
            cityNeedLimit = getArguments().getInt(ARGS_CITY_NEED_UNLIMIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is an empty placeholder; the province wheel stays invisible until setProvinces
        // fills it.
        wheelView1Datas = new ArrayList<>();
        wheelView1.setVisibility(View.INVISIBLE);
        ArrayList<String> cities = new ArrayList<>();
        // An empty list hides the city wheel and sets wheel2Value to an empty string until
        // provinces are loaded.
        updateWheelView2(wheelView2, cities, 0);
        initDb();
    }

    /**
     * The index argument is not read, and the first entry is always selected. An empty list gets a
     * single empty string added, which changes the caller's list, so that get(0) works. In that
     * case the wheel is hidden, and its old data is not replaced.
     */
    private void updateWheelView2(WheelCrossPicker wheelView2, ArrayList<String> datas, int index) {
        if (datas.isEmpty()) {
            datas.add("");
            wheelView2.setVisibility(View.INVISIBLE);
        } else {
            wheelView2.setVisibility(View.VISIBLE);
            wheelView2.setData(datas);
        }
        wheelView2.setItemIndex(0);
        wheel2Value = datas.get(0);
        wheelView2.invalidate();
    }

    // Fills the province wheel once the city database has been copied
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // WHAT_SHOW_PROVINCE is sent only by the copy thread in initDb.
            switch (msg.what) {
                case WHAT_SHOW_PROVINCE:
                    // The dialog may have been closed while the database was copied.
                    if (isAdded()) {
                        setProvinces();
                        dismissWaitingDialog();
                    }
                    break;
            }
        }

    };

    /**
     * Whether the file exists decides the path taken. If it is already there, provinces load at
     * once. If not, a thread copies the raw resource and then posts to mHandler, so the wheels are
     * filled on the thread that owns the handler rather than on the copy thread.
     */
    private void initDb() {
        final File dataFileDir = getActivity().getFilesDir();
        final File dbFile = new File(dataFileDir, "city.db");
        if (dbFile.exists() == true) {
            setProvinces();
        } else {
            showWaitingDialog();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final InputStream ips = getResources().openRawResource(R.raw.citys);
                    CommonUtil.copyToLocal(ips, dbFile.getAbsolutePath());
                    mHandler.sendEmptyMessage(WHAT_SHOW_PROVINCE);
                }
            }).start();
        }
    }

    /**
     * Builds the province list from the database. The list gets an optional unlimited entry at the
     * front and an overseas entry at the end. For example, provinces [A, B] with NEED_UNLIMIT
     * become [unlimited, A, B, overseas].
     */
    private void setProvinces() {
        final File dataFileDir = getActivity().getFilesDir();
        final File dbFile = new File(dataFileDir, "city.db");
        db = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(), null);
        provinceDao = new ProvinceDao(db);
        cityDao = new CityDao(db);
        wheelView1Datas = new ArrayList<>(provinceDao.getAllProvince());
        if (needNnLimit == NEED_UNLIMIT) {
            wheelView1Datas.add(0, getString(R.string.criteria_unlimit));
        }
        wheelView1Datas.add(getString(R.string.overseas));
        setProvincesAdapter();
    }


    /**
     * Shows the province wheel and registers listeners on both wheels. It then selects the first
     * province and fills the city wheel for it. This first fill adds no whole-province entry, even
     * when cityNeedLimit is NEED_UNLIMIT.
     */
    private void setProvincesAdapter() {
        wheelView1.setVisibility(View.VISIBLE);
        wheelView1.setData(wheelView1Datas);
        wheel1Value = wheelView1Datas.get(0);
        wheelView2.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelSelected(int index, String data) {
                if (!scrolling) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        wheel2Value = data;
                    }
                }

            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // State 0 means idle; any other state marks a scroll in progress.
                if (state != 0) {
                    scrolling = true;
                } else {
                    scrolling = false;
                }
            }

        });
        wheelView1.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                if (state != 0) {
                    scrolling = true;
                } else {
                    scrolling = false;
                }
            }

            @Override
            public void onWheelSelected(int index, String data) {
                if (!scrolling) {
                    // The guard keeps a late callback from calling getString or the DAOs after the
                    // activity has gone or is finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        wheel1Value = data;
                        ArrayList<String> cityList;
                        if (getString(R.string.criteria_unlimit).equals(wheel1Value) || "海外".equals(wheel1Value)) {
                            cityList = new ArrayList<>();
                        } else {
                            // The province id is looked up by the selected name, so the wheel text
                            // must match a database name exactly.
                            int pid = provinceDao.getProvinceId(wheel1Value);
                            cityList = cityDao.getCitysByProvince(pid);
                            if (NEED_UNLIMIT == cityNeedLimit && cityList.size() > 1) {
                                // For example, with the option on, cities [X, Y] become [entry, X,
                                // Y], while a province with only one city gets no entry.
                                cityList.add(0, "全省");
                            }
                        }
                        updateWheelView2(wheelView2, cityList, index);
                    }
                }
            }

        });

        // The first entry is selected before its cities are loaded, which keeps the initial
        // wheel1Value and the city list in step.
        wheelView1.setItemIndex(0);
        ArrayList<String> cityList;
        if (getString(R.string.criteria_unlimit).equals(wheel1Value) || getString(R.string.overseas).equals(wheel1Value)) {
            cityList = new ArrayList<>();
        } else {
            int pid = provinceDao.getProvinceId(wheel1Value);
            cityList = cityDao.getCitysByProvince(pid);
        }
        updateWheelView2(wheelView2, cityList, 0);
    }


    /**
     * Each row shows the trimmed name of a WheelViewData item, and the unit view is hidden.
     */
    private class WheelViewDataAdapter<T extends WheelViewData> extends AbstractWheelTextAdapter {
        private ArrayList<T> wheelViewDatas;

        protected WheelViewDataAdapter(Context context, ArrayList<T> wheelViewDatas) {
            super(context, R.layout.dialog_item_wheelview, NO_RESOURCE);
            this.wheelViewDatas = wheelViewDatas;
            setItemTextResource(R.id.tv_value);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            // Location rows carry no unit, so the unit view is removed from the layout rather than
            // left blank.
            tv_unit.setVisibility(View.GONE);
            return view;
        }

        @Override
        public int getItemsCount() {
            return wheelViewDatas.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Surrounding whitespace in stored names is trimmed before display.
            return wheelViewDatas.get(index).getName().trim();
        }
    }


}
