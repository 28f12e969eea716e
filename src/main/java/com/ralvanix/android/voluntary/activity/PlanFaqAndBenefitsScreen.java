/*
 * Shows a plan's FAQ list and a collapsible breakdown of its benefits. onCreate reads the FAQ
 * list, benefit types, plan name and plan ID from the extras, then init sets up analytics, the
 * toolbar and the two section containers. The inflater is fetched before addQuestionAnswer and
 * addBenefitLayout, which fill llPlanFaq and llPlanBenefit with inflated rows. Benefits have three
 * levels: each BeneFitType becomes an accordion whose body holds, per BenefitsDetails, an optional
 * sub-type header followed by one row per BenefitAttributes. Rows with nothing to show are
 * dropped, and a sub-type header with no surviving rows is removed.
 */
package com.ralvanix.android.voluntary.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.BeneFitType;
import com.ralvanix.android.voluntary.bean.BenefitAttributes;
import com.ralvanix.android.voluntary.bean.BenefitsDetails;
import com.ralvanix.android.voluntary.bean.Faq;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.Utils;

import java.util.ArrayList;

public class PlanFaqAndBenefitsScreen extends SecureActivity {
	private VoluntaryApplication volApp;
	private String TAG = getClass().getName();
	private TextView txtHeader, txtPlanFaqHeader, txtPlanBenefitHeader;
	/**
	 * Filled from the extras; stays null when no extras arrive.
	 */
	private ArrayList<Faq> alFaq;
	private ArrayList<BeneFitType> alBenefitType;
	private LinearLayout llPlanBenefit, llPlanFaq;
	private LayoutInflater inflater;
	private String planName;
	private String planID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_faq_benefit);
		volApp = VoluntaryApplication.getInstane();
		// Without extras all four fields stay null, yet init and both builders still run.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			alFaq = (ArrayList<Faq>) bundle.getSerializable(ConstantData.FAQKEY);
			alBenefitType = (ArrayList<BeneFitType>) bundle.getSerializable(ConstantData.BENEFITSLKEY);
			planName = bundle.getString(ConstantData.PLANNAMELKEY);
			planID = bundle.getString(ConstantData.PLANIDKEY);
		}
		init();
		if (volApp.getPlansponser() != null && volApp.getPlansponser().getColorCode() != null)
			Utils.setStatusBarColor(volApp.getPlansponser().getColorCode(), this);
		// Must be set before the two builders below, which both inflate with it.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addQuestionAnswer();
		addBenefitLayout();
	}

	private void init() {
		// Analytics state is sent only when a plan ID was passed.
		if (planID != null) {
			Analytics.trackState(volApp.getPlansponser().getName() + " " + planID + " Faq And Benefits Screen", null);
		}
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		if (volApp.getPlansponser().getColorCode() != null)
			toolbar.setBackgroundColor(Color.parseColor("#" + volApp.getPlansponser().getColorCode()));
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setTypeface(volApp.getCalibriBold());
		// A null plan name leaves the header empty.
		txtHeader.setText(planName);
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		txtPlanFaqHeader = (TextView) findViewById(R.id.txtPlanFaqHeader);
		txtPlanFaqHeader.setTypeface(volApp.getCalibriBold());
		txtPlanBenefitHeader = (TextView) findViewById(R.id.txtPlanBenefitHeader);
		txtPlanBenefitHeader.setTypeface(volApp.getCalibriBold());
		llPlanBenefit = (LinearLayout) findViewById(R.id.llPlanBenefit);
		llPlanFaq = (LinearLayout) findViewById(R.id.llPlanFaq);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Config.collectLifecycleData(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Config.pauseCollectingLifecycleData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void addQuestionAnswer() {
		// Nothing is added when the list is null or empty.
		if (alFaq == null || alFaq.size() <= 0) {
			return;
		}
		for (int i = 0; i < alFaq.size(); i++) {
			Faq faq = alFaq.get(i);
			View viewFaq = inflater.inflate(R.layout.faq_row, llPlanFaq, false);
			TextView txtQuestion = (TextView) viewFaq.findViewById(R.id.txtQuestion);
			TextView txtAnswer = (TextView) viewFaq.findViewById(R.id.txtAnswer);
			// Question and answer are parsed as HTML so their markup shows as styled text.
			txtQuestion.setText(Html.fromHtml(faq.getQuestion()));
			txtAnswer.setText(Html.fromHtml(faq.getAnswer()));
			txtQuestion.setTypeface(volApp.getCalibriBold());
			txtAnswer.setTypeface(volApp.getCalibriNormal());

			llPlanFaq.addView(viewFaq);
		}
	}

	/**
	 * Builds every benefit accordion into llPlanBenefit, one per BeneFitType in list order.
	 */
	private void addBenefitLayout() {

		for (int i = 0; i < alBenefitType.size(); i++) {

			BeneFitType benefitType = alBenefitType.get(i);
			// add benefit mainType row
			View benefitMainType = inflater.inflate(R.layout.benefits_maintype, llPlanBenefit, false);
			final RelativeLayout rlMainTypeName = (RelativeLayout) benefitMainType.findViewById(R.id.rlMainTypeName);
			final LinearLayout llBenefitSubTypeName = (LinearLayout) benefitMainType
					.findViewById(R.id.llBenefitSubTypeName);
			// With a type name, the header is shown, the body starts collapsed and a click toggles
			// it; without one, the header is hidden and the body keeps its visibility from the
			// layout.
			if (benefitType.getBenefitType() != null) {
				TextView txtBenefitsTypeName = (TextView) benefitMainType.findViewById(R.id.txtBenefitsTypeName);
				txtBenefitsTypeName.setText(benefitType.getBenefitType());
				txtBenefitsTypeName.setTypeface(volApp.getCalibriNormal());
				rlMainTypeName.setVisibility(View.VISIBLE);
				rlMainTypeName.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The arrow icon is taken as the header's first child and switched to "on"
						// when expanding and "off" when collapsing.
						ImageView imgArrow = (ImageView) rlMainTypeName.getChildAt(0);
						if (llBenefitSubTypeName.getVisibility() == View.VISIBLE) {
							llBenefitSubTypeName.setVisibility(View.GONE);
							imgArrow.setImageResource(R.drawable.ic_accordion_off);
						} else {
							llBenefitSubTypeName.setVisibility(View.VISIBLE);
							imgArrow.setImageResource(R.drawable.ic_accordion_on);
						}

					}
				});
				llBenefitSubTypeName.setVisibility(View.GONE);

			} else {
				rlMainTypeName.setVisibility(View.GONE);
			}
			ArrayList<BenefitsDetails> alBenefitDetails = benefitType.getAlBenefitsDetails();
			for (int j = 0; j < alBenefitDetails.size(); j++) {
				// Reset per detail; counts the attribute rows actually added under this detail's
				// sub-type header.
				int displyCount = 0;
				View benefitSubMainType = null;
				BenefitsDetails benefitDetails = alBenefitDetails.get(j);
				// A sub-type header is added only when the detail has a type, and its background
				// takes the sponsor colour.
				if (benefitDetails.getBenefitDetailsType() != null) {
					benefitSubMainType = inflater.inflate(R.layout.benefits_subtype, llBenefitSubTypeName, false);
					TextView txtBenefitsSubTypeName = (TextView) benefitSubMainType
							.findViewById(R.id.txtBenefitsSubTypeName);
					txtBenefitsSubTypeName.setText(benefitDetails.getBenefitDetailsType());
					txtBenefitsSubTypeName.setTypeface(volApp.getCalibriBold());
					RelativeLayout rlBenefitSubtype = (RelativeLayout) benefitSubMainType
							.findViewById(R.id.rlBenefitSubtype);
					if (volApp.getPlansponser().getColorCode() != null)
						rlBenefitSubtype.setBackgroundColor(Color.parseColor("#" + volApp.getPlansponser().getColorCode()));
					llBenefitSubTypeName.addView(benefitSubMainType);
				}
				ArrayList<BenefitAttributes> alBenefitAttributes = benefitDetails.getAlBenefitAttributes();
				for (int k = 0; k < alBenefitAttributes.size(); k++) {
					BenefitAttributes benefitAttributes = alBenefitAttributes.get(k);
					// Rows go into the same body container as the sub-type header, so they follow
					// it in order.
					View benefitRow = inflater.inflate(R.layout.benefit_row_new, llBenefitSubTypeName, false);
					TextView txtBenefitType = (TextView) benefitRow.findViewById(R.id.txtBenefitType);
					TextView txtBenefitUnit = (TextView) benefitRow.findViewById(R.id.txtBenefitUnit);
					TextView txtBenefitDisplayText = (TextView) benefitRow.findViewById(R.id.txtBenefitDisplayText);
					TextView txtBenefitDisplayUnit = (TextView) benefitRow.findViewById(R.id.txtBenefitDisplayUnit);
					// Each of the four fields is shown only when it is non-null and non-empty.
					if (benefitAttributes.getDisplayTextType() != null
							&& benefitAttributes.getDisplayTextType().length() > 0) {
						txtBenefitType.setText(Html.fromHtml(benefitAttributes.getDisplayTextType()));
						txtBenefitType.setVisibility(View.VISIBLE);
						if (volApp.getPlansponser().getColorCode() != null)
							txtBenefitType.setTextColor(Color.parseColor("#" + volApp.getPlansponser().getColorCode()));
					} else {
						txtBenefitType.setVisibility(View.GONE);
					}
					if (benefitAttributes.getDiplayTextUnit() != null
							&& benefitAttributes.getDiplayTextUnit().length() > 0) {
						txtBenefitUnit.setText(Html.fromHtml(benefitAttributes.getDiplayTextUnit()));
						txtBenefitUnit.setVisibility(View.VISIBLE);
					} else {
						// With no unit, the type label takes full width with only a left margin.
						txtBenefitUnit.setVisibility(View.GONE);
						RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						rlParam.setMargins((int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0, 0,
								0);
						txtBenefitType.setLayoutParams(rlParam);
					}

					if (benefitAttributes.getDisplayText() != null && benefitAttributes.getDisplayText().length() > 0) {
						txtBenefitDisplayText.setText(Html.fromHtml(benefitAttributes.getDisplayText()));
						txtBenefitDisplayText.setVisibility(View.VISIBLE);
					} else {
						txtBenefitDisplayText.setVisibility(View.GONE);
					}
					if (benefitAttributes.getDisplayUnit() != null && benefitAttributes.getDisplayUnit().length() > 0) {
						txtBenefitDisplayUnit.setText(Html.fromHtml(benefitAttributes.getDisplayUnit()));

						txtBenefitDisplayUnit.setVisibility(View.VISIBLE);
						// The display-text width depends on the unit length and applies only when
						// display text is visible: a unit like "per visit" (9 chars) gets the
						// wider width and end gravity, while "per calendar year" (17 chars, over
						// 10) gets the narrower width and start gravity. Both place the text below
						// the type label.
						if (txtBenefitDisplayText.getVisibility() == View.VISIBLE) {
							if (benefitAttributes.getDisplayUnit().length() > 10) {
								RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams((int) getResources()
										.getDimension(R.dimen.plandetails_benefitanme_small_width),
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								rlParam.setMargins((int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0,
										(int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0);
								rlParam.addRule(RelativeLayout.BELOW, txtBenefitType.getId());
								txtBenefitDisplayText.setLayoutParams(rlParam);
								txtBenefitDisplayUnit.setGravity(Gravity.START);
							} else {
								RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams((int) getResources()
										.getDimension(R.dimen.plandetails_benefitanme_width),
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								rlParam.setMargins((int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0,
										(int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0);
								rlParam.addRule(RelativeLayout.BELOW, txtBenefitType.getId());
								txtBenefitDisplayText.setLayoutParams(rlParam);
								txtBenefitDisplayUnit.setGravity(Gravity.END);
							}
						}

					} else {
						// With no display unit, the display text takes full width below the type
						// label.
						txtBenefitDisplayUnit.setVisibility(View.GONE);
						RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						rlParam.addRule(RelativeLayout.BELOW, txtBenefitType.getId());
						rlParam.setMargins((int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0, 0,
								0);
						txtBenefitDisplayText.setLayoutParams(rlParam);
					}
					// A row is added only if at least one of its four views is visible, so empty
					// attributes leave no blank row.
					if (txtBenefitType.getVisibility() == View.VISIBLE || txtBenefitUnit.getVisibility() == View.VISIBLE
							|| txtBenefitDisplayText.getVisibility() == View.VISIBLE
							|| txtBenefitDisplayUnit.getVisibility() == View.VISIBLE) {
						displyCount++;
						llBenefitSubTypeName.addView(benefitRow);
					}

				}
				// A detail with no visible rows loses its sub-type header, so no empty heading is
				// left; this applies only if a header was created.
				if (displyCount == 0 && benefitSubMainType != null) {
					llBenefitSubTypeName.removeView(benefitSubMainType);

				}
			}
			// The main type is attached after its whole body is built.
			llPlanBenefit.addView(benefitMainType);

		}
	}
}
