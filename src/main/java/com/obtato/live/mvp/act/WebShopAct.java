package com.obtato.live.mvp.act;

/**
 * Shop web page: loads the "url" extra through WebShopActV3 and shows the "title" extra until the
 * page reports its own title.
 */
public class WebShopAct extends WebShopActV3 {

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            // Not setTextTitle: that would replace the back handling WebShopActV3 set on the left
            // area.
            mTxtTitle.setText(title);
        }
    }
}
