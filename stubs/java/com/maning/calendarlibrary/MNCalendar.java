// Stand-in for MNCalendar (month grid view with title, week row, today/selection marks and event
// circles); written for this project from its callers.
package com.maning.calendarlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.maning.calendarlibrary.listeners.OnCalendarItemClickListener;
import com.maning.calendarlibrary.model.MNCalendarConfig;
import com.maning.calendarlibrary.model.MNCalendarEventModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Draws one month: a title row ("<" month ">"), the week-day row (if shown) and six weeks starting
 * on Sunday. Tapping the title text calls OnItemClickLitener; the arrows or a sideways fling change
 * the month. Tapping a day selects it and calls OnCalendarItemClickListener.onClick with that day at
 * midnight (a day of the next or previous month also moves there); a long press calls onLongClick.
 * Days with an event get a circle in its colour with the event text under the day number.
 */
public class MNCalendar extends View {

    public interface OnItemClickLitener {
        void onItemClick(View view);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private MNCalendarConfig config = new MNCalendarConfig.Builder().build();
    private final Calendar month = Calendar.getInstance();
    private Date selected;
    private List<MNCalendarEventModel> events = new ArrayList<>();
    private OnCalendarItemClickListener calendarItemClickListener;
    private OnItemClickLitener titleClickListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float titleHeight;
    private final float weekHeight;
    private final float rowHeight;

    public MNCalendar(Context context) {
        this(context, null);
    }

    public MNCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MNCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleHeight = dp(48);
        weekHeight = dp(32);
        rowHeight = dp(46);
        paint.setTextAlign(Paint.Align.CENTER);
        toMonthStart(month);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleTap(e.getX(), e.getY(), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                handleTap(e.getX(), e.getY(), true);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY) * 1.5f) {
                    moveMonth(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private static int color(String value, int fallback) {
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static void toMonthStart(Calendar c) {
        c.set(Calendar.DAY_OF_MONTH, 1);
        toMidnight(c);
    }

    private static void toMidnight(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static boolean sameDay(Calendar a, Date b) {
        if (b == null) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(b);
        return a.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    public void setConfig(MNCalendarConfig config) {
        this.config = config;
        requestLayout();
        invalidate();
    }

    /** Shows the month that contains date. */
    public void setCurrentDate(Date date) {
        if (date == null) {
            return;
        }
        month.setTime(date);
        toMonthStart(month);
        invalidate();
    }

    public void setEventDatas(ArrayList<MNCalendarEventModel> eventDatas) {
        this.events = eventDatas == null ? new ArrayList<MNCalendarEventModel>()
                : new ArrayList<>(eventDatas);
        invalidate();
    }

    public void setOnCalendarItemClickListener(OnCalendarItemClickListener listener) {
        this.calendarItemClickListener = listener;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.titleClickListener = listener;
    }

    private float gridTop() {
        return titleHeight + (config.isMnCalendar_showWeek() ? weekHeight : 0);
    }

    /** The first cell of the grid: the Sunday on or before the 1st of the month. */
    private Calendar firstCell() {
        Calendar c = (Calendar) month.clone();
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        return c;
    }

    private void moveMonth(int delta) {
        month.add(Calendar.MONTH, delta);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (gridTop() + rowHeight * 6) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void handleTap(float x, float y, boolean longPress) {
        y -= getPaddingTop();
        float cellWidth = getWidth() / 7f;
        if (y < titleHeight) {
            if (longPress) {
                return;
            }
            if (x < cellWidth) {
                moveMonth(-1);
            } else if (x > getWidth() - cellWidth) {
                moveMonth(1);
            } else if (titleClickListener != null) {
                titleClickListener.onItemClick(this);
            }
            return;
        }
        if (y < gridTop()) {
            return;
        }
        int row = (int) ((y - gridTop()) / rowHeight);
        int col = (int) (x / cellWidth);
        if (row < 0 || row > 5 || col < 0 || col > 6) {
            return;
        }
        Calendar day = firstCell();
        day.add(Calendar.DAY_OF_MONTH, row * 7 + col);
        Date date = day.getTime();
        if (longPress) {
            if (calendarItemClickListener != null) {
                calendarItemClickListener.onLongClick(date);
            }
            return;
        }
        selected = date;
        if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
            setCurrentDate(date);
        }
        invalidate();
        if (calendarItemClickListener != null) {
            calendarItemClickListener.onClick(date);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(0, getPaddingTop());
        float width = getWidth();
        float cellWidth = width / 7f;

        // Title row.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(config.getMnCalendar_colorTitle(), Color.DKGRAY));
        paint.setTextSize(sp(16));
        float titleBase = titleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
        String title;
        try {
            title = new SimpleDateFormat(config.getMnCalendar_TitleDateFormat()).format(month.getTime());
        } catch (IllegalArgumentException e) {
            title = new SimpleDateFormat("yyyy-MM").format(month.getTime());
        }
        canvas.drawText(title, width / 2f, titleBase, paint);
        canvas.drawText("<", cellWidth / 2f, titleBase, paint);
        canvas.drawText(">", width - cellWidth / 2f, titleBase, paint);

        // Week row.
        if (config.isMnCalendar_showWeek()) {
            paint.setColor(color(config.getMnCalendar_colorWeek(), Color.DKGRAY));
            paint.setTextSize(sp(13));
            float base = titleHeight + weekHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            for (int i = 0; i < 7; i++) {
                canvas.drawText(WEEK[i], cellWidth * i + cellWidth / 2f, base, paint);
            }
        }

        // Days.
        Calendar today = Calendar.getInstance();
        Calendar day = firstCell();
        float top = gridTop();
        float radius = Math.min(cellWidth, rowHeight) * 0.42f;
        for (int i = 0; i < 42; i++) {
            float cx = cellWidth * (i % 7) + cellWidth / 2f;
            float cy = top + rowHeight * (i / 7) + rowHeight / 2f;
            boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
            boolean isToday = sameDay(day, today.getTime());
            MNCalendarEventModel event = null;
            for (MNCalendarEventModel e : events) {
                if (sameDay(day, e.getEventDate())) {
                    event = e;
                }
            }

            int textColor;
            if (!inMonth) {
                textColor = color(config.getMnCalendar_colorOtherMonth(), Color.LTGRAY);
            } else if (isToday) {
                textColor = color(config.getMnCalendar_colorTodayText(), Color.RED);
            } else {
                textColor = color(config.getMnCalendar_colorSolar(), Color.DKGRAY);
            }
            if (isToday && inMonth) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color(config.getMnCalendar_colorTodayBg(), Color.TRANSPARENT));
                canvas.drawCircle(cx, cy, radius, paint);
            }
            if (inMonth && sameDay(day, selected)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1.5f));
                paint.setColor(color(config.getMnCalendar_colorSelected(), Color.GRAY));
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setTextSize(sp(15));
            if (event != null && inMonth) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color(event.getEventBgColor(), Color.RED));
                canvas.drawCircle(cx, cy, radius, paint);
                textColor = color(event.getEventTextColor(), Color.WHITE);
                paint.setColor(textColor);
                canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, cy - dp(1), paint);
                if (event.getEventInfo() != null) {
                    paint.setTextSize(sp(9));
                    canvas.drawText(event.getEventInfo(), cx, cy + radius * 0.7f, paint);
                }
            } else {
                paint.setColor(textColor);
                canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx,
                        cy - (paint.descent() + paint.ascent()) / 2f, paint);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        canvas.restore();
    }
}
