/*
 * Builds one content module from a DiyModel's ad17obj: a row with an icon, a title and link text,
 * which can instead show a live countdown to an end time. The constructor inflates the layout and
 * lets ButterKnife fill the @Bind fields. It then scales the row margins, fills the texts and
 * picks either the click behaviour or the countdown. Last, it appends the view to the shared
 * container. The timer exists only while the view is attached to a window, managed by an
 * attach-state listener.
 */
package com.obtato.live.mvp.diy;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.model.diy.AdTypeV17;
import com.obtato.live.mvp.model.diy.DiyModel;
import com.obtato.live.mvp.util.DiyUtils;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.UIUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DiyViewV17 {
    @Bind(R.id.iv_src)
    ImageView ivSrc;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_view)
    LinearLayout llView;
    @Bind(R.id.tv_url_name)
    TextView tvUrlName;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_h)
    TextView tvH;
    @Bind(R.id.tv_m)
    TextView tvM;
    @Bind(R.id.tv_s)
    TextView tvS;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    private Context mContext;

    public DiyViewV17(final LinearLayout allContainer, final Context context, DiyModel model) {
        final AdTypeV17 data = model.ad17obj;
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.diy_view_v17, null);
        ButterKnife.bind(this, view);
        // Margins are given in units of a 750-wide design and scaled to the screen. With a 1080 px
        // screen and margin_top 20, the top margin is 1080 * 20 / 750 = 28 px. Multiplying first
        // means integer division drops only the final fraction.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llView.getLayoutParams();
        layoutParams.setMargins(0,
                UIUtil.getScreenWidth() * data.margin_top / 750,
                0,
                UIUtil.getScreenWidth() * data.margin_bottom / 750);
        LogUtil.e("--->17", data.toString());
        ImageLoader.loadRoundImage(UIUtil.getContext(), ivSrc, data.icon, 0);
        tvName.setText(data.title);
        tvUrlName.setText(data.linkText);
        llView.setLayoutParams(layoutParams);
        LogUtil.e("--->17isCountdown", data.isCountdown + "");
        // The countdown runs only when isCountdown is true. When it is false, the row gets a click
        // handler if isLink is set, and otherwise the link text and arrow are hidden.
        if (!data.isCountdown) {
            if (data.isLink) {
                llView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiyUtils.DiyType(context, data.data);
                    }
                });
            } else {
                tvUrlName.setVisibility(View.GONE);
                ivMore.setVisibility(View.GONE);
            }
        } else {
            tvUrlName.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
            // endTime must match this pattern and is read in the device's default time zone. On a
            // ParseException the stack trace is printed, and the four time fields keep whatever
            // text the layout gives them.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(data.endTime);
                Log.e("11111111", "date.getTime(); =====" + date.getTime());
                Log.e("11111111", "date.getTime(); =====" + Calendar.getInstance().getTimeInMillis());
                // An end time at or before now shows all zeros, and no timer is started.
                if (date.getTime() <= Calendar.getInstance().getTimeInMillis()) {
                    tvDay.setText("0");
                    tvH.setText("0");
                    tvM.setText("0");
                    tvS.setText("0");
                } else {
                    // The timer ticks once a second over the remaining milliseconds while the
                    // view is attached, and stops when it is detached.
                    final long endMillis = date.getTime();
                    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        private CountDownTimer timer;

                        @Override
                        public void onViewAttachedToWindow(View v) {
                    // The duration is recomputed from the current time on every attach, so a view
                    // that is attached again later resumes with the true remaining time, not the
                    // original span.
                    timer = new CountDownTimer(endMillis - Calendar.getInstance().getTimeInMillis(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Splits the remaining milliseconds into whole days, then hours,
                            // minutes and seconds within them. For example, 90061000 ms gives 1
                            // day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 90061 % 60 = 1
                            // second.
                            tvDay.setText(millisUntilFinished / (1000 * 60 * 60 * 24) + "");
                            tvH.setText(millisUntilFinished / (1000 * 60 * 60) % 24 + "");
                            tvM.setText(millisUntilFinished / (1000 * 60) % 60 + "");
                            tvS.setText(millisUntilFinished / 1000 % 60 + "");
                        }

                        @Override
                        public void onFinish() {
                            tvDay.setText("0");
                            tvH.setText("0");
                            tvM.setText("0");
                            tvS.setText("0");
                        }
                    }.start();
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            // Cancelling and dropping the timer on detach stops ticks from
                            // updating views that are off screen. A later attach builds a fresh
                            // timer.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                    });
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The listener is registered before this call, so it also catches the attach that happens
        // here when the container is already in a window.
        allContainer.addView(view);

    }
}
