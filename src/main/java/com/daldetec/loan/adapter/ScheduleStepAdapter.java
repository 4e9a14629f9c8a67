/*
 * Renders a vertical list of StepItem rows with three layouts, chosen by each item's getType.
 * getView inflates or reuses the right layout and binds the step indicator and title through
 * bindStep. Depending on type, it then adds content, a click indicator or a progress bar. Finally
 * it sets top and bottom padding on the step container by list position. Rows are bound only
 * through getView; bindItem forwards to bindItemData, which throws.
 */
package com.daldetec.loan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.custom.view.ScheduleStepView;

/**
 * 进度条列表适配器　 ListView
 */
public class ScheduleStepAdapter extends BaseListAdapter {

    /**
     * Values 0, 1 and 2 must stay below getViewTypeCount's 3, as Android requires every view type
     * to be less than that count.
     */
    static int TYPE_NORMAL = 0,
            TYPE_CLICKABLE = TYPE_NORMAL + 1,
            TYPE_PROGRESS = TYPE_CLICKABLE + 1;

    public ScheduleStepAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected void bindItem(int pos, Object o) {
        bindItemData(pos, (StepItem) o);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return ((StepItem) getItem(position)).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        // Normal and clickable rows share one layout, so a recycled convertView of either type
        // fits both binders.
        if (TYPE_NORMAL == type || TYPE_CLICKABLE == type) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ppd_item_list_loan_schedule_step_normal, parent, false);
            }
            if (type == TYPE_NORMAL) {
                bindNormalItem(convertView, (StepItem) getItem(position));
            } else {
                bindClickableItem(convertView, (ClickableStepItem) getItem(position));
            }
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ppd_item_list_loan_schedule_step_progress, parent, false);
            }
            bindProgressItem(convertView, (ProgressItem) getItem(position));
        }

        ScheduleStepView stepView = (ScheduleStepView) findChildView(convertView, R.id.step_container);
        stepView.setFirst(position == 0);
        // Padding is reset on every bind because rows are recycled. A one-item list gets both the
        // first-row top padding and the last-row bottom padding.
        stepView.setPadding(stepView.getPaddingLeft(),
                isFirst(position) ?
                convertView.getResources().getDimensionPixelOffset(R.dimen.ppd_schedule_first_item_padding_top) :
                convertView.getResources().getDimensionPixelOffset(R.dimen.ppd_schedule_other_item_padding_top),
                stepView.getPaddingRight(),
                isLast(position) ?
                convertView.getResources().getDimensionPixelOffset(R.dimen.ppd_schedule_last_item_padding_bottom) :
                convertView.getResources().getDimensionPixelOffset(R.dimen.ppd_schedule_other_item_padding_bottom)
        );

        return convertView;
    }

    private boolean isFirst(int position) {
        return position == 0;
    }

    private boolean isLast(int position) {
        return position == -1 + getItems().size();
    }

    private void bindNormalItem(View convertView, StepItem obj) {

        View item = bindStep(convertView, obj);
        TextView tvContent = (TextView) findChildView(convertView, R.id.ppd_item_content);
        tvContent.setVisibility(obj.hasContent() ? View.VISIBLE : View.GONE);
        tvContent.setText(obj.content);
        tvContent.setEnabled(item.isEnabled());
        tvContent.setSelected(item.isSelected());
    }

    private View bindStep(View convertView, StepItem obj) {
        ScheduleStepView icon = (ScheduleStepView) findChildView(convertView, R.id.step_container);
        icon.setShowOrHideBottomLineOfCircle(obj.showBottomLine);
        // A highlighted step with body status 2 is drawn with status 1: for example, bodyStatus 2
        // and highlighted true gives 1. The title below still uses the raw status, so it stays
        // selected.
        icon.setBodyStatus(2 == obj.bodyStatus && obj.highlighted ? 1 : obj.bodyStatus);
        icon.setIndicatorStatus(obj.indicatorStatus);
        CheckedTextView titleView = (CheckedTextView) findChildView(convertView, R.id.ppd_item_title);
        titleView.setText(obj.title);
        // Status 0 disables the title and status 2 selects it; bindNormalItem copies both states
        // onto the content text.
        titleView.setEnabled(obj.bodyStatus != 0);
        titleView.setSelected(obj.bodyStatus == 2);

        // Non-checkable items clear the check explicitly, so a recycled row does not keep the
        // previous item's mark.
        if (obj instanceof CheckableItem)//如果是CheckableItem
            titleView.setChecked(((CheckableItem) obj).checked);
        else
            titleView.setChecked(false);

        return titleView;
    }

    private void bindClickableItem(View convertView, ClickableStepItem obj) {
        bindNormalItem(convertView, obj);
        View triangle = findChildView(convertView, R.id.ppd_highlight_indicator);
        triangle.setVisibility(View.VISIBLE);
        // The item itself handles clicks on the row.
        convertView.setOnClickListener(obj);
    }

    private void bindProgressItem(View convertView, ProgressItem obj) {
        bindStep(convertView, obj);
        CheckedTextView tvProgress = (CheckedTextView) findChildView(convertView, R.id.item_progress_title);
        // A checked item shows the title checked and unselected; an unchecked item shows the
        // reverse.
        tvProgress.setSelected(!obj.checked);
        tvProgress.setChecked(obj.checked);

        // Progress is clamped to max before the percentage is taken, and the result is truncated
        // to an int. For example, progress 45 of max 60 gives 75%, and 150 of max 120 gives 100%.
        float totalProgress = Math.min(obj.progress, obj.max);
        float ratio = (totalProgress * 100) / (obj.max);
        tvProgress.setText((int) (ratio) + "%");

        ProgressBar pb = (ProgressBar) findChildView(convertView, R.id.item_progress);
        pb.setMax(obj.max);
        // Checked items show the raw progress as secondary progress with primary progress at 0;
        // unchecked items use primary progress.
        if (obj.checked) {
            pb.setProgress(0);
            pb.setSecondaryProgress(obj.progress);
        } else {
            pb.setSecondaryProgress(0);
            pb.setProgress(obj.progress);
        }
    }

    /**
     * 直接重写 getView, 该方法无用
     */
    protected void bindItemData(int pos, StepItem obj) {
        throw new UnsupportedOperationException("直接重写 getView, 该方法无用");
    }
}
