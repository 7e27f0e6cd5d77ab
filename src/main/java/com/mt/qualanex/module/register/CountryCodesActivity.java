/*
 * Builds the country picker from a local SQLite database. loadCountries opens the database and
 * creates the table if needed. When the table is empty it seeds it with defaultCountries, then
 * sorts the rows by letter and closes the database. CountryAdapter draws the rows. A tap returns
 * the chosen country as formatted text and finishes the screen.
 */
package com.mt.qualanex.module.register;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.register.bean.Country;
import com.mt.qualanex.module.register.dao.CountryCodeDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 国家和地区区号选择：列表来自本地 country_codes 表（首次打开时写入常用国家），按首字母分组。
 * 点选后以 "名称(+区号)" 的形式放在 extra_country_code 里返回注册页。
 */
public class CountryCodesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_COUNTRY_CODE = "extra_country_code";
    /**
     * A private database file, opened and closed again on each load.
     */
    private static final String DB_NAME = "country_codes.db";

    /**
     * Kept as a field because onItemClick and the row binding read rows back from it by position.
     */
    private CountryAdapter adapter;

    @Override
    public void setTitle() {
        tvTitle.setText("选择国家和地区");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_codes);
        ListView lvCountry = (ListView) findViewById(R.id.lv_country);
        adapter = new CountryAdapter(this, R.layout.item_country_code);
        lvCountry.setAdapter(adapter);
        lvCountry.setOnItemClickListener(this);
        // Runs in onCreate, so the query and any first-run insert finish before the list is shown.
        adapter.replaceAll(loadCountries());
    }

    private List<Country> loadCountries() {
        SQLiteDatabase db = openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        try {
            // IF NOT EXISTS lets this statement run on every open without failing once the table
            // exists.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + CountryCodeDao.TABLE_NAME + " ("
                    + CountryCodeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + CountryCodeDao.COLUMN_LETTER + " TEXT, "
                    + CountryCodeDao.COLUMN_NAME + " TEXT, "
                    + CountryCodeDao.COLUMN_CODE + " TEXT)");
            CountryCodeDao dao = new CountryCodeDao(db);
            List<Country> countries = dao.getAll();
            // Seeds only an empty table, then reads the rows back from the table so the list comes
            // from the database in both cases.
            if (countries.isEmpty()) {
                dao.insertList(defaultCountries());
                countries = dao.getAll();
            }
            // Grouped by first letter; within a letter the stored order is kept.
            Collections.sort(countries, new Comparator<Country>() {
                @Override
                public int compare(Country lhs, Country rhs) {
                    return String.valueOf(lhs.getLetter()).compareTo(String.valueOf(rhs.getLetter()));
                }
            });
            return countries;
        } finally {
            // Closed in finally so the database is released even when a statement throws; the list
            // was already read into memory.
            db.close();
        }
    }

    /**
     * The letters are set by hand, not derived from the names. After sorting, 澳大利亚 under A heads
     * the list and the four Z entries come last in the order written.
     */
    private static List<Country> defaultCountries() {
        List<Country> list = new ArrayList<>();
        list.add(country("Z", "中国", "86"));
        list.add(country("Z", "中国香港", "852"));
        list.add(country("Z", "中国澳门", "853"));
        list.add(country("Z", "中国台湾", "886"));
        list.add(country("A", "澳大利亚", "61"));
        list.add(country("D", "德国", "49"));
        list.add(country("E", "俄罗斯", "7"));
        list.add(country("F", "法国", "33"));
        list.add(country("H", "韩国", "82"));
        // 加拿大 and 美国 share dialing code 1, so rows are told apart by name, not by code.
        list.add(country("J", "加拿大", "1"));
        list.add(country("M", "美国", "1"));
        list.add(country("M", "马来西亚", "60"));
        list.add(country("R", "日本", "81"));
        list.add(country("T", "泰国", "66"));
        list.add(country("X", "新加坡", "65"));
        list.add(country("X", "新西兰", "64"));
        list.add(country("Y", "英国", "44"));
        list.add(country("Y", "意大利", "39"));
        return list;
    }

    private static Country country(String letter, String name, String code) {
        Country country = new Country();
        country.setLetter(letter);
        country.setCountryNameCN(name);
        country.setDialingCode(code);
        return country;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Country country = adapter.getItem(position);
        Intent data = new Intent();
        // RegisterActivity reads the code between "+" and ")", e.g. "中国(+86)".
        data.putExtra(EXTRA_COUNTRY_CODE, country.getCountryNameCN() + "(+" + country.getDialingCode() + ")");
        setResult(RESULT_OK, data);
        finish();
    }

    private static class CountryAdapter extends QuickAdapter<Country> {

        CountryAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, Country item) {
            // Traced on the sorted list: the D row 德国 compares its letter with A above it and
            // shows its header, while 新西兰 matches 新加坡 above it under X and hides its header.
            int position = helper.getPosition();
            // The letter heads the first country of each group only.
            boolean firstOfLetter = position == 0
                    || !String.valueOf(item.getLetter()).equals(String.valueOf(getItem(position - 1).getLetter()));
            // Visibility is set on every bind in both directions, because a recycled row keeps the
            // state of the row it showed last.
            View tvLetter = helper.getView(R.id.tv_letter);
            tvLetter.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_letter, item.getLetter());
            helper.setText(R.id.tv_name, item.getCountryNameCN());
            helper.setText(R.id.tv_code, "+" + item.getDialingCode());
        }
    }
}
