/*
 * Shows the plan list from the plan sponsor held by the application, built once per fragment
 * instance and then reused. createPlanList walks each plan category and adds, in order, a header,
 * one tappable row per plan and, for categories with two or more plans, a compare link, all in one
 * LinearLayout. Plan rows open the details screen with the plan's details URL and id. Compare
 * links open the comparison screen with the category name and type. Both check connectivity at tap
 * time and show an alert when offline, while the continue button always opens the thank-you
 * screen.
 */
package com.ralvanix.android.voluntary.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adobe.mobile.Analytics;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.activity.BenefitnavigationAcitivity;
import com.ralvanix.android.voluntary.activity.PlanComparesionScreen;
import com.ralvanix.android.voluntary.activity.PlanDetailsScreen;
import com.ralvanix.android.voluntary.activity.ThankYouAcitivity;
import com.ralvanix.android.voluntary.bean.Plan;
import com.ralvanix.android.voluntary.bean.PlanCategory;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.InternetConnection;
import com.ralvanix.android.voluntary.common.Utils;

import java.util.ArrayList;

/**
 * To show Genric Plan List Screen
 * 
 */
public class PlanListFragment extends Fragment {
	/**
	 * This fully qualified class name is passed to changeSelectedIcon to identify this screen.
	 */
	private String TAG = PlanListFragment.class.getName();
	/**
	 * Cached root view; null means that the list has not been built yet.
	 */
	private View content;
	private VoluntaryApplication volApp;
	private Button btnContinue;
	private LinearLayout llPlanList;
	private PlanSponser planSponser;
	/**
	 * The sponsor's plan categories, each holding its own list of plans.
	 */
	private ArrayList<PlanCategory> alPlanCategory;
	/**
	 * Each category's plan type, in display order; createPlanList starts it as a new empty list
	 * every time it runs.
	 */
	private ArrayList<String> alPlanCategoryName;
	private TextView txtPlanListText,txtHeader;

	/**
	 * OnCreate()
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * onCreateView()
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The list is built only once per instance, so rows are not added twice when the view is
		// requested again.
		if (content == null) {
			content = inflater.inflate(R.layout.plan_list, container, false);
			volApp = VoluntaryApplication.getInstane();
			((BenefitnavigationAcitivity) getActivity()).changeSelectedIcon(TAG);
			planSponser=volApp.getPlansponser();
			alPlanCategory=planSponser.getAlPlanList();
			
			// The analytics state name is the sponsor name followed by " Plan List Screen".
			Analytics.trackState(planSponser.getName()+" Plan List Screen", null);
			init(content);
			
			// Must come after init, because createPlanList adds its views to llPlanList, which
			// init looks up.
			createPlanList();
		}
		((BenefitnavigationAcitivity) getActivity()).headerName("Review Plan Choices");
		((BenefitnavigationAcitivity) getActivity()).changeSelectedIcon(TAG);
		return content;
	}
	/**
	 * To initalize componeent 
	 * @param content View
	 */
	private void init(View content) {
		
		llPlanList=(LinearLayout)content.findViewById(R.id.llPlanList);
		
		// For Button
		btnContinue=(Button)content.findViewById(R.id.btnContinue);
		// The color code is stored without '#', so "#" is prepended before it is passed to
		// Utils.setDrawable.
		btnContinue.setTypeface(volApp.getCalibriNormal());
		// Expects the sponsor color code as hex digits without the leading '#'. Without one the
		// button keeps its layout background.
		if(planSponser.getColorCode()!=null)
		Utils.setDrawable(getActivity(),btnContinue, "#"+planSponser.getColorCode());
		// Unlike the plan rows, this button does not check connectivity before it starts the next
		// screen.
		btnContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent thankYouIntent = new Intent(getActivity(),
						ThankYouAcitivity.class);
				startActivity(thankYouIntent);
			}
		});
		txtPlanListText=(TextView)content.findViewById(R.id.txtPlanListText);
		txtPlanListText.setTypeface(volApp.getCalibriNormal());
	}

	private void createPlanList() {
		// The inflater comes from the activity, so inflated rows use the activity's theme.
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		alPlanCategoryName=new ArrayList<String>();
		// With a null or empty category list, nothing is added and only the views from the layout
		// remain.
		if(alPlanCategory!=null && alPlanCategory.size()>0){
			for(int i=0;i<alPlanCategory.size();i++){
				PlanCategory planCategory=alPlanCategory.get(i);
				alPlanCategoryName.add(planCategory.getPlanType());
				// Passing llPlanList with attachToRoot false gives the row that parent's layout
				// params. The row is attached only by the explicit addView call below.
				View planHeader = inflater.inflate(R.layout.title_header, llPlanList, false);
				TextView planCategoryTitle = (TextView) planHeader.findViewById(R.id.txtPlanCategoryHeader);
				planCategoryTitle.setText(planCategory.getPlanCategoryName());
				planCategoryTitle.setTypeface(volApp.getCalibriBold());
				llPlanList.addView(planHeader);
				for(int j=0;j<planCategory.getAlPlanList().size();j++){
					// Declared final so that each row's anonymous listener captures its own plan
					// rather than a loop variable.
					final Plan plan=planCategory.getAlPlanList().get(j);
					
					View viewPlan = inflater.inflate(R.layout.plan_row, llPlanList, false);
					
					viewPlan.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Connectivity is tested when the row is tapped, not when the list is
							// built.
							if (InternetConnection.isConnectingToInternet(getActivity())) {
								Intent planDetails = new Intent(getActivity(),
										PlanDetailsScreen.class);
								// The extras are keyed by ConstantData.PLANDETAILSURLKEY and
								// PLANIDKEY, which the details screen must read with the same
								// keys.
								planDetails.putExtra(
										ConstantData.PLANDETAILSURLKEY,
										plan.getPlandetailsUrl());
								planDetails.putExtra(
										ConstantData.PLANIDKEY,
										plan.getId());
								startActivity(planDetails);
							} else {
								InternetConnection
										.showAlertDialog(
												getActivity(),
												getString(R.string.app_name),
												getString(R.string.no_internet_connection_text),
												new DialogInterface.OnClickListener() {
			
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Dismissing only closes the alert; the user stays
														// on the list.
														dialog.dismiss();
			
													}
												});
			
							}
						
						}
					});
					
					TextView txtPlantitle = (TextView) viewPlan.findViewById(R.id.txtPlantitle);
					TextView txtPlanDesc = (TextView) viewPlan.findViewById(R.id.txtPlanDesc);
					txtPlantitle.setText(plan.getName());
					// Plan Description
					String planDes="";
					// Builds text of the form "text: unit (cycle)", skipping each part that is
					// null or empty. For example, "Employee", "$5.00" and "weekly" give "Employee:
					// $5.00 (weekly)". A unit without text gives ": $5.00".
					if(plan.getPersonalPremiumtxt()!=null && plan.getPersonalPremiumtxt().length()>0)
						planDes=planDes+plan.getPersonalPremiumtxt();
					if(plan.getPersonalPremiumUnit()!=null && plan.getPersonalPremiumUnit().length()>0)
						planDes=planDes+": "+plan.getPersonalPremiumUnit();
					// check if Salary Cycle is avaialbale in the xml file
					if(plan.getSalaryCycle()!=null && plan.getSalaryCycle().length()>0)
						planDes=planDes+" ("+plan.getSalaryCycle()+")";
					// An empty string is set when all three parts are missing, so the row shows
					// only the title.
					txtPlanDesc.setText(planDes);
					// For Set Fonts
					txtPlantitle.setTypeface(volApp.getCalibriNormal());
					txtPlanDesc.setTypeface(volApp.getCalibriNormal());
					// Without a sponsor color the description keeps its layout color.
					if(planSponser.getColorCode()!=null)
					txtPlanDesc.setTextColor(Color.parseColor("#"+planSponser.getColorCode()));
					
					llPlanList.addView(viewPlan);
					
				}
				// A compare link is added only for a category with two or more plans; a single
				// plan has nothing to compare.
				if(planCategory.getAlPlanList().size()>1){
					View compareView = inflater.inflate(R.layout.plan_compare_button, llPlanList, false);
					
					final TextView txtComaprePlan = (TextView) compareView.findViewById(R.id.txtComaprePlan);
					txtComaprePlan.setTypeface(volApp.getCalibriBold());
					// The category name and type are stored on the link under resource-id tag keys
					// and read back when the link is tapped. setTag with a key requires a resource
					// id, which these R.string ids provide.
					txtComaprePlan.setTag(R.string.intent_plancategorynametag,planCategory.getPlanCategoryName());
					txtComaprePlan.setTag(R.string.intent_plancategorytypetag,planCategory.getPlanType());
					txtComaprePlan.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (InternetConnection.isConnectingToInternet(getActivity())) {
								Intent planDetails = new Intent(getActivity(),
										PlanComparesionScreen.class);
								// The extra keys are the text of the same string resources used as
								// tag keys, so the comparison screen must read them through those
								// resources.
								planDetails.putExtra(getActivity().getResources().getString(R.string.intent_plancategorynametag),
										(String)txtComaprePlan.getTag(R.string.intent_plancategorynametag));
								planDetails.putExtra(getActivity().getResources().getString(R.string.intent_plancategorytypetag),
										(String)txtComaprePlan.getTag(R.string.intent_plancategorytypetag));
							 
							 startActivity(planDetails);
							 
							} else {
								InternetConnection
										.showAlertDialog(
												getActivity(),
												getString(R.string.app_name),
												getString(R.string.no_internet_connection_text),
												new DialogInterface.OnClickListener() {
			
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Dismissing only closes the alert; the user stays
														// on the list.
														dialog.dismiss();
			
													}
												});
			
							}
						
						}
					});
					
					// The compare link goes after the category's last plan row and before the next
					// category header.
					llPlanList.addView(compareView);
				}
			}
			
		}
	}

}
