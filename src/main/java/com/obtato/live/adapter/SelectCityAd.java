/*
 * City picker adapter that groups rows by the first letter of each city's pinyin and implements
 * SectionIndexer for that grouping. A row's section number is the character code of its
 * upper-cased first pinyin letter. The row shows a letter header only when its position equals the
 * first position holding the same code.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.SelectCityBean;

import java.util.List;
import java.util.Locale;

public class SelectCityAd extends BaseListAdapter<SelectCityBean.InfoBean> implements SectionIndexer {
    List<SelectCityBean.InfoBean> cityData;

    public SelectCityAd(Context context, List<SelectCityBean.InfoBean> data) {
        super(context, data);
        this.cityData = data;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txt = holder.getView(R.id.city_word_tv);
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView txtContent = holder.getView(R.id.city_list_tv);
        txtContent.setText(mData.get(position).getFullName());
        txt.setText(getFirstChar(mData.get(position).getPinyin()));
        // Show the letter header only on the first item of each section
        if (position == getPositionForSection(getSectionForPosition(position))) {
            txt.setVisibility(View.VISIBLE);
        } else {
            txt.setVisibility(View.GONE);
        }
    }


    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first row whose section matches, or -1 if none does.
        // It is linear in the list size, and it runs once for every row that is bound.
        for (int i = 0; i < cityData.size(); i++) {
            if (sectionIndex == getSectionForPosition(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // For example, pinyin "beijing" upper-cases to "BEIJING" and yields 'B', which is 66. The
        // pinyin must be non-empty, or charAt throws.
        return cityData.get(position).getPinyin().toUpperCase(Locale.CHINA).charAt(0);
    }

    private String getFirstChar(String s) {
        return s.substring(0, 1);
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_select_city;
    }
}
