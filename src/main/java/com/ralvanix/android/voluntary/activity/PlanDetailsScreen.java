/*
 * Fetches one plan's data over the network and builds a screen of its rates and benefits from it.
 * onCreate reads the plan's file name from the intent extras and runs init to set up the toolbar
 * and views. If the device is online, it then starts PlanDataParsing, which reads and parses the
 * plan on a worker thread into planDetails. onPostExecute either calls createPlanDataUi or shows
 * an alert whose button finishes the screen. The benefits appear as an accordion held in two
 * parallel arrays indexed by benefit type, and two summary rows open further screens with parts of
 * planDetails.
 */
package com.ralvanix.android.voluntary.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ralvanix.android.voluntary.bean.MemberRates;
import com.ralvanix.android.voluntary.bean.PlanDetails;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.InternetConnection;
import com.ralvanix.android.voluntary.common.Utils;
import com.ralvanix.android.voluntary.parsing.PlanDataParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PlanDetailsScreen extends SecureActivity {

    private String TAG = getClass().getName();
    private TextView txtHeader, txtCondition, txtLimitionAndExclisiv, txtCompleteSummary;
    private LinearLayout llMembersRates, llBenefits;
    private VoluntaryApplication volApp;
    /**
     * Assigned in PlanDataParsing.doInBackground on the worker thread and read on the UI thread
     * from onPostExecute onward. It stays null until then, and also when the parser returns null.
     */
    private PlanDetails planDetails;
    /**
     * Plan file name taken from the intent extras; doInBackground trims it and appends it to the
     * plans URL. It stays null when the activity starts without extras.
     */
    private String planDetailsName = null;
    /**
     * Index i of this list, arrRlMainTypeName and arrLlBenefitSubTypeName all refer to the same
     * benefit type: the tappable header row and the container that row shows or hides.
     */
    private ArrayList<BeneFitType> alBenefitType;
    private LinearLayout arrLlBenefitSubTypeName[];
    private RelativeLayout arrRlMainTypeName[];
    private int clickIndex;
    private RelativeLayout rlCompletesummary, rlLimitionAndExclisive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.plan_details);
        volApp = VoluntaryApplication.getInstane();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            planDetailsName = bundle.getString(ConstantData.PLANDETAILSURLKEY);

            init();



            // The status bar is recoloured only when both the sponsor and its colour code are
            // non-null; otherwise it keeps its theme colour.
            if(volApp.getPlansponser()!=null)
            {
                if(volApp.getPlansponser().getColorCode()!=null)
                {
                    Utils.setStatusBarColor(volApp.getPlansponser().getColorCode(),this);
                }
            }

        }

        // Loading needs a connection. Offline, no task is started and an alert with the
        // no-connection text is shown instead, so the layout keeps its defaults.
        if (InternetConnection.isConnectingToInternet(getApplicationContext())) {

            new PlanDataParsing().execute();
        } else {
            InternetConnection.showAlertDialog(PlanDetailsScreen.this, getString(R.string.app_name), getString(R.string.no_internet_connection_text));
        }

    }

    /**
     * Sets up the toolbar, looks up and styles the views that createPlanDataUi later fills, and
     * wires the click handlers. It must run before createPlanDataUi, which uses the fields
     * assigned here.
     */
    private void init() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The colour code is stored without '#' and is prefixed here, e.g. "1A2B3C" becomes
        // "#1A2B3C". Without one the toolbar and the buttons keep their layout colours.
        if (volApp.getPlansponser().getColorCode() != null)
        toolbar.setBackgroundColor(Color.parseColor("#" + volApp.getPlansponser().getColorCode()));
        // SRC_ATOP keeps the arrow's shape and alpha but paints it white, so the arrow stays
        // visible on the sponsor-coloured toolbar.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setTypeface(volApp.getCalibriBold());
        txtCondition = (TextView) findViewById(R.id.txtCondition);
        txtLimitionAndExclisiv = (TextView) findViewById(R.id.txtLimitionAndExclisiv);
        txtCompleteSummary = (TextView) findViewById(R.id.txtCompleteSummary);
        txtCompleteSummary.setTypeface(volApp.getCalibriBold());
        txtLimitionAndExclisiv.setTypeface(volApp.getCalibriBold());
        llMembersRates = (LinearLayout) findViewById(R.id.llMembersRates);
        llBenefits = (LinearLayout) findViewById(R.id.llBenefits);
        rlCompletesummary =  (RelativeLayout)findViewById(R.id.rlCompletesummary);
        // Both summary rows share the onClick listener, which tells them apart by view identity.
        rlCompletesummary.setOnClickListener(onClick);
        rlLimitionAndExclisive = (RelativeLayout)findViewById(R.id.rlLimitionAndExclisive);
        if (volApp.getPlansponser().getColorCode() != null) {
        rlLimitionAndExclisive.setBackgroundColor(Color.parseColor("#" + volApp.getPlansponser().getColorCode()));
        rlCompletesummary.setBackgroundColor(Color.parseColor("#" + volApp.getPlansponser().getColorCode()));
        }
        rlLimitionAndExclisive.setOnClickListener(onClick);
        // The toolbar's up arrow leaves with the same slide-out-right animation as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });


    }

    /**
     * Adds the slide-in-left, slide-out-right transition when leaving by the back key.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }



    /**
     * Appends the rates block to llMembersRates and the benefit accordion to llBenefits, using
     * planDetails. Nothing is cleared first, so each call adds another copy of every row;
     * onPostExecute calls it once per successful load.
     */
    private void createPlanDataUi() {
        txtHeader.setText(planDetails.getPlanName());

        // The tracked state joins the sponsor name, the plan ID and a suffix. For example, sponsor
        // "X" and plan ID "12" give "X 12 Details Screen".
        if(planDetails.getPlanID()!=null) {
            Analytics.trackState(volApp.getPlansponser().getName() +" "+planDetails.getPlanID()+" Details Screen", null);
        }
        /**Add Header rates**/
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating against llMembersRates with attachToRoot false applies that parent's layout
        // params without attaching, so the rows can be added below in a fixed order.
        View viewRatesHeader = inflater.inflate(R.layout.title_header, llMembersRates, false);

        TextView txtRatesHeader = (TextView) viewRatesHeader.findViewById(R.id.txtPlanCategoryHeader);
        txtRatesHeader.setTypeface(volApp.getCalibriBold());
        txtRatesHeader.setText(getResources().getString(R.string.rates_label));

        /**Add Rates Duration **/
        View viewRatesDuration = inflater.inflate(R.layout.rates_durationlabel_row, llMembersRates, false);
        TextView txtRatesDuration = (TextView) viewRatesDuration.findViewById(R.id.txtRatesDuration);
        TextView txtMemberlabel =  (TextView) viewRatesDuration.findViewById(R.id.txtMemberlabel);
        txtMemberlabel.setTypeface(volApp.getCalibriNormal());
        txtRatesDuration.setTypeface(volApp.getCalibriNormal());
        txtRatesDuration.setText(planDetails.getRates().getRatesDuration());

        // The resulting order is the rates header, then the duration row, then one row per
        // MemberRates entry.
        llMembersRates.addView(viewRatesHeader);
        llMembersRates.addView(viewRatesDuration);
        /**Add Rates From Member Rates **/
        for (int i = 0; i < planDetails.getRates().getAlMemberRates().size(); i++) {
            MemberRates memberRates = planDetails.getRates().getAlMemberRates().get(i);
            View viewRates = inflater.inflate(R.layout.rates_row, llMembersRates, false);
            TextView txtRatesMembers = (TextView) viewRates.findViewById(R.id.txtRatesMembers);
            TextView txtRates = (TextView) viewRates.findViewById(R.id.txtRates);
            ImageView imgLine = (ImageView) viewRates.findViewById(R.id.imgLine);
            imgLine.setVisibility(View.VISIBLE);
            txtRatesMembers.setText(memberRates.getMemberText());
            txtRates.setText(memberRates.getMemberUnit());
            txtRatesMembers.setTypeface(volApp.getCalibriNormal());
            txtRates.setTypeface(volApp.getCalibriNormal());
            llMembersRates.addView(viewRates);


        }


        /**Add Rate Condition**/
        if (planDetails.getRates().getRatesCondition() != null && planDetails.getRates().getRatesCondition().length() > 0) {
            txtCondition.setText(planDetails.getRates().getRatesCondition());
            txtCondition.setTypeface(volApp.getCalibriNormal());
            txtCondition.setVisibility(View.VISIBLE);
        } else {
            txtCondition.setVisibility(View.GONE);
        }

        /**Add Benefit Header**/
        View viewBenefitmHeader = inflater.inflate(R.layout.title_header_benefit, llBenefits, false);
        TextView txtBenefitHeader = (TextView) viewBenefitmHeader.findViewById(R.id.txtPlanCategoryHeader);
        ImageView imgLine = (ImageView) viewBenefitmHeader.findViewById(R.id.imgLine);
        txtBenefitHeader.setText(getResources().getString(R.string.benefits_label));
        txtBenefitHeader.setTypeface(volApp.getCalibriBold());
        llBenefits.addView(viewBenefitmHeader);
        imgLine.setVisibility(View.VISIBLE);
        /**Add  Benefit Main Type Name from Bnefit Type*/
        alBenefitType = planDetails.getAlBeneFitType();
        arrRlMainTypeName = new RelativeLayout[alBenefitType.size()];
        arrLlBenefitSubTypeName = new LinearLayout[alBenefitType.size()];

        for (int benfitTypeIndex = 0; benfitTypeIndex < alBenefitType.size(); benfitTypeIndex++) {
            // A final copy of the loop index lets the click listener below address this type's
            // slots in the arrays.
            final int mainIndex = benfitTypeIndex;

            BeneFitType beneFitType = alBenefitType.get(benfitTypeIndex);
            View viewbenefitMainType = inflater.inflate(R.layout.benefits_maintype, llBenefits, false);
            arrRlMainTypeName[mainIndex] = (RelativeLayout) viewbenefitMainType.findViewById(R.id.rlMainTypeName);
            arrLlBenefitSubTypeName[mainIndex] = (LinearLayout) viewbenefitMainType.findViewById(R.id.llBenefitSubTypeName);

            // A type with a null name gets a hidden header and no click listener. Its container is
            // not collapsed here, so it keeps whatever visibility the layout gives it and cannot
            // be toggled.
            if (beneFitType.getBenefitType() != null) {
                TextView txtBenefitsTypeName = (TextView) viewbenefitMainType.findViewById(R.id.txtBenefitsTypeName);
                txtBenefitsTypeName.setText(beneFitType.getBenefitType());
                txtBenefitsTypeName.setTypeface(volApp.getCalibriNormal());
                arrRlMainTypeName[mainIndex].setVisibility(View.VISIBLE);
                // Toggles the sub type list of this benefit type like an accordion
                arrRlMainTypeName[mainIndex].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arrow is taken as the header row's first child; a layout change that
                        // moves it would break this cast.
                        ImageView imgArrow = (ImageView) arrRlMainTypeName[mainIndex].getChildAt(0);
                        if (arrLlBenefitSubTypeName[mainIndex].getVisibility() == View.VISIBLE) {
                            arrLlBenefitSubTypeName[mainIndex].setVisibility(View.GONE);
                            imgArrow.setImageResource(R.drawable.ic_accordion_off);
                        } else {
                            arrLlBenefitSubTypeName[mainIndex].setVisibility(View.VISIBLE);
                            imgArrow.setImageResource(R.drawable.ic_accordion_on);
                        }

                    }
                });
                // Each named type starts collapsed, matching the arrow's off state until the first
                // tap.
                arrLlBenefitSubTypeName[mainIndex].setVisibility(View.GONE);
            } else {
                arrRlMainTypeName[mainIndex].setVisibility(View.GONE);
            }

            ArrayList<BenefitsDetails> alBenefitDetails = beneFitType.getAlBenefitsDetails();

            for (int benefitDetailIndex = 0; benefitDetailIndex < alBenefitDetails.size(); benefitDetailIndex++) {
                // Counts the attribute rows added under this BenefitsDetails, so that its sub-type
                // header can be removed when none are shown.
                int displyCount = 0;
                BenefitsDetails benefitsDetails = alBenefitDetails.get(benefitDetailIndex);
                View viewBenefitSubMainType = null;
                // The sub-type header is added only when the detail has a type name, and it takes
                // the sponsor colour when one exists.
                if (benefitsDetails.getBenefitDetailsType() != null) {


                    viewBenefitSubMainType = inflater.inflate(R.layout.benefits_subtype, arrLlBenefitSubTypeName[mainIndex], false);
                    TextView txtBenefitsSubTypeName = (TextView) viewBenefitSubMainType.findViewById(R.id.txtBenefitsSubTypeName);
                    txtBenefitsSubTypeName.setText(benefitsDetails.getBenefitDetailsType());
                    txtBenefitsSubTypeName.setTypeface(volApp.getCalibriBold());
                    RelativeLayout rl = (RelativeLayout) viewBenefitSubMainType.findViewById(R.id.rlBenefitSubtype);
                    if (volApp.getPlansponser().getColorCode() != null)
                    rl.setBackgroundColor(Color.parseColor("#" + volApp.getPlansponser().getColorCode()));
                    arrLlBenefitSubTypeName[mainIndex].addView(viewBenefitSubMainType);
                }

                // Each attribute row has four text fields, and each is shown only when its value
                // is non-null and non-empty. The values are rendered as HTML through
                // Html.fromHtml, so markup in the plan data shows as styled text.
                ArrayList<BenefitAttributes> alBenefitAttributes = benefitsDetails.getAlBenefitAttributes();
                for (int benefitAttrIndex = 0; benefitAttrIndex < alBenefitAttributes.size(); benefitAttrIndex++) {
                    BenefitAttributes benefitAttributes = alBenefitAttributes.get(benefitAttrIndex);
                    View viewBenefitAttributes = inflater.inflate(R.layout.benefit_row_new, arrLlBenefitSubTypeName[mainIndex], false);
                    TextView txtBenefitType = (TextView) viewBenefitAttributes.findViewById(R.id.txtBenefitType);
                    TextView txtBenefitUnit = (TextView) viewBenefitAttributes.findViewById(R.id.txtBenefitUnit);
                    TextView txtBenefitDisplayText = (TextView) viewBenefitAttributes.findViewById(R.id.txtBenefitDisplayText);
                    TextView txtBenefitDisplayUnit = (TextView) viewBenefitAttributes.findViewById(R.id.txtBenefitDisplayUnit);

                    if (benefitAttributes.getDisplayTextType() != null && benefitAttributes.getDisplayTextType().length() > 0) {

                        txtBenefitType.setText(Html.fromHtml(benefitAttributes.getDisplayTextType()));
                        txtBenefitType.setVisibility(View.VISIBLE);
                        if (volApp.getPlansponser().getColorCode() != null)
                        txtBenefitType.setTextColor(Color.parseColor("#" + volApp.getPlansponser().getColorCode()));
                    } else {
                        txtBenefitType.setVisibility(View.GONE);
                    }

                    if (benefitAttributes.getDiplayTextUnit() != null && benefitAttributes.getDiplayTextUnit().length() > 0) {
                        txtBenefitUnit.setText(Html.fromHtml(benefitAttributes.getDiplayTextUnit()));
                        txtBenefitUnit.setVisibility(View.VISIBLE);
                    } else {
                        // With no unit, the type text spans the full width with the left row
                        // margin instead of sharing the line with a unit.
                        txtBenefitUnit.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rlParam.setMargins((int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0, 0, 0);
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

                        // The width rule applies only when both display text and unit are shown.
                        // For example, a 21-character unit exceeds 15, so the text column gets the
                        // small width and the unit is start-aligned. A unit such as "$50" keeps
                        // the normal width and is end-aligned.
                        if (txtBenefitDisplayText.getVisibility() == View.VISIBLE) {
                            // Long units get a narrower text column and start-aligned unit
                            if (benefitAttributes.getDisplayUnit().length() > 15) {

                                RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.plandetails_benefitanme_small_width), RelativeLayout.LayoutParams.WRAP_CONTENT);
                                rlParam.setMargins((int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0, (int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0);
                                rlParam.addRule(RelativeLayout.BELOW, R.id.txtBenefitType);
                                txtBenefitDisplayText.setLayoutParams(rlParam);
                                txtBenefitDisplayUnit.setGravity(Gravity.START);
                            } else {

                                RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.plandetails_benefitanme_width), RelativeLayout.LayoutParams.WRAP_CONTENT);
                                rlParam.setMargins((int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0, (int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0);
                                rlParam.addRule(RelativeLayout.BELOW, R.id.txtBenefitType);
                                txtBenefitDisplayText.setLayoutParams(rlParam);
                                txtBenefitDisplayUnit.setGravity(Gravity.END);
                            }
                        }

                    } else {
                        // With no display unit, the display text spans the full width below the
                        // type text, with margins on both sides.
                        txtBenefitDisplayUnit.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rlParam.addRule(RelativeLayout.BELOW, txtBenefitType.getId());
                        rlParam.setMargins((int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0, (int) getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0);
                        txtBenefitDisplayText.setLayoutParams(rlParam);
                    }

                    // A row is added only if at least one of its four fields is visible, so
                    // attributes with every field empty leave no blank row.
                    if (txtBenefitType.getVisibility() == View.VISIBLE || txtBenefitUnit.getVisibility() == View.VISIBLE || txtBenefitDisplayText.getVisibility() == View.VISIBLE || txtBenefitDisplayUnit.getVisibility() == View.VISIBLE) {
                        displyCount++;
                        arrLlBenefitSubTypeName[mainIndex].addView(viewBenefitAttributes);
                    }
                }
                // Drop the sub type header if none of its rows were shown
                if (displyCount == 0 && viewBenefitSubMainType != null) {
                    arrLlBenefitSubTypeName[mainIndex].removeView(viewBenefitSubMainType);
                }
            }

            // The main type view is added even when its header is hidden, so sub-type rows of an
            // unnamed type still go into the list.
            llBenefits.addView(viewbenefitMainType);

            // The summary rows are made visible inside the loop, so they appear only when there is
            // at least one benefit type; otherwise they keep their layout visibility.
            rlCompletesummary.setVisibility(View.VISIBLE);
            rlLimitionAndExclisive.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Opens a follow-up screen for whichever summary row was tapped. Both branches read
     * planDetails, so they rely on a load having completed.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The FAQ screen receives the FAQ list, the benefit types and the plan name in the
            // bundle. The plan ID goes in as a separate extra, and putExtras merges the bundle
            // into the same extras.
            if (v == rlCompletesummary) {

				/*Redirect to the Plan FAQ and Benfits Screen*/
                Intent intent = new Intent(PlanDetailsScreen.this, PlanFaqAndBenefitsScreen.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ConstantData.FAQKEY, planDetails.getAlFaq());
                bundle.putSerializable(ConstantData.BENEFITSLKEY, planDetails.getAlBeneFitType());
                bundle.putString(ConstantData.PLANNAMELKEY, planDetails.getPlanName());
                intent.putExtra(ConstantData.PLANIDKEY, planDetails.getPlanID());
                intent.putExtras(bundle);
                startActivity(intent);

            } else if (v == rlLimitionAndExclisive) {

				/*Redirect to the Plan Disclosure*/

                Intent intent = new Intent(PlanDetailsScreen.this, PlanDisclosure.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ConstantData.PLANDETAILSKEY, planDetails);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Adobe Mobile lifecycle collection is resumed here and paused in onPause, so each visible
        // period of the screen is reported.
        Config.collectLifecycleData(this);
    }
    @Override
    protected void onPause() {
        super.onPause();

        Config.pauseCollectingLifecycleData();
    }

	/*
     * Async Task
	 */
    class PlanDataParsing extends AsyncTask<Void, Void, String> {

        /**
         * Shown from onPreExecute to onPostExecute. Because it can't be cancelled, the user can't
         * act on the screen while loading.
         */
        ProgressDialog prgDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prgDialog = new ProgressDialog(PlanDetailsScreen.this);
            prgDialog.setMessage("Loading...");
            prgDialog.setCancelable(false);
            prgDialog.show();

        }

        /**
         * Returns "Not Find" when no stream could be opened and "Success" otherwise. An
         * IOException still returns "Success" with planDetails possibly null, and onPostExecute's
         * null check handles that case.
         */
        @Override
        protected String doInBackground(Void... params) {

            String results = "Success";
            InputStream is = null;
            try {

                String customerCode = Utils.getLoginCode(PlanDetailsScreen.this, ConstantData.CUSTOMER_CODE);

                // For example, customer code "abc" and name " p1 " give WEBURL + PLANS_FOLDER +
                // "ABC" + FORWARDSLASH + "p1". The code is upper-cased and the name trimmed before
                // joining.
                String webUrl = ConstantData.WEBURL + ConstantData.PLANS_FOLDER + customerCode.toUpperCase() + ConstantData.FORWARDSLASH + planDetailsName.trim();

                is = Utils.getUrlinputStream(webUrl);

                if (is != null) {
                    // The parsed plan is stored in the activity field, not returned, and
                    // onPostExecute reads it from there.
                    planDetails = PlanDataParser.getPerPlanData(is);
                } else {
                    results = "Not Find";
                }

            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                // The finally block closes the stream on every path once it has been opened,
                // including after a parse failure.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return results;
        }

        @Override
        protected void onPostExecute(String results) {
            // The dialog is dismissed first, so the alert or the built rows are not left behind
            // the spinner.
            if (prgDialog != null)
                prgDialog.dismiss();
            // A missing stream and a null parse result both lead to the same server-message alert,
            // whose button finishes the screen. Only a non-null planDetails builds the UI.
            if (results.equalsIgnoreCase("Not Find")) {
                InternetConnection.showAlertDialog(PlanDetailsScreen.this, getString(R.string.app_name), getString(R.string.server_mesaage), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else {

                if (planDetails != null) {

                    createPlanDataUi();
                } else {
                    InternetConnection.showAlertDialog(PlanDetailsScreen.this, getString(R.string.app_name), getString(R.string.server_mesaage), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            }
        }

    }
}
