/*
 * Shows a landscape table that compares every plan in one plan category of the current sponsor,
 * benefit by benefit. The category name and type come from the launching intent. When the device
 * is online, a background task finds the category with a matching type, downloads and parses each
 * plan's details file in plan order, and turns them into rows of compare text followed by one
 * value per plan, grouped by benefit type. When that task finishes on the UI thread, the table is
 * built in code as horizontal weighted rows added to one container; if loading failed, an alert
 * closes the screen instead. Adobe lifecycle data collection is resumed and paused with the
 * activity.
 */
package com.ralvanix.android.voluntary.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.BeneFitType;
import com.ralvanix.android.voluntary.bean.BenefitAttributes;
import com.ralvanix.android.voluntary.bean.BenefitsDetails;
import com.ralvanix.android.voluntary.bean.Plan;
import com.ralvanix.android.voluntary.bean.PlanCategory;
import com.ralvanix.android.voluntary.bean.PlanDetails;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.InternetConnection;
import com.ralvanix.android.voluntary.common.Utils;
import com.ralvanix.android.voluntary.parsing.PlanDataParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class PlanComparesionScreen extends SecureActivity {
private String TAG;
private VoluntaryApplication volApp;
private TextView txtHeader;
private LinearLayout llPlancompareMainLayout;
private PlanSponser planSponsers;
/**
 * Categories of the sponsor; the background task searches them for the one whose type equals
 * planCategoryType.
 */
private ArrayList<PlanCategory> alPlanCategory;
/**
 * Plans of the matched category. Their order fixes the column order of the header and of every
 * value row. Stays null when no category matches.
 */
private ArrayList<Plan> alPlan;
/**
 * Parsed details, one per plan and in the same order as alPlan; the list is complete only when
 * every file loads.
 */
private ArrayList<PlanDetails> alPlanDetails;
/**
 * Benefit type names in the order first seen across all plans' details, with 'Others' for details
 * that have no type. Each name becomes a section title.
 */
private ArrayList<String> alBenefitHeader;
/**
 * Read from the intent extras: the name is shown as the header and the type picks the category.
 * Both stay null when the intent has no extras.
 */
private String planCategoryName,planCategoryType;
/**
 * Row keys of the form 'type|compare text', taken only from the first plan, in the order they are
 * met.
 */
private ArrayList<String> alCompareBeneefitKey;
/**
 * Key-to-value map for the plan being read; a fresh map is made for each plan and then stored in
 * alPlanComparesionValue.
 */
private HashMap<String, String> hmapPlanCompareValue;
/**
 * One key-to-value map per plan, indexed like alPlan.
 */
private ArrayList<HashMap<String, String>> alPlanComparesionValue;
/**
 * Maps a section name to its finished rows, each 'compare text|value1|value2...'. A section with
 * no complete row has no entry.
 */
private HashMap<String, ArrayList<String>> hmapCompareTextAndValue;
public PlanComparesionScreen() {
	TAG=PlanComparesionScreen.class.getName();
}
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Locked to landscape, either way round, since each plan adds a column.
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	setContentView(R.layout.plancompare_screen);
	volApp=VoluntaryApplication.getInstane();
	planSponsers=volApp.getPlansponser();
	// The category list is read from the sponsor held by the application object, so that sponsor
	// must be set before this screen opens.
	alPlanCategory=planSponsers.getAlPlanList();
	init();
	if(planSponsers!=null && planSponsers.getColorCode()!=null){
		Utils.setStatusBarColor(planSponsers.getColorCode(), this);
	}
}

private void init()
{
	Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	setSupportActionBar(toolbar);
	getSupportActionBar().setTitle("");
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	// The toolbar uses the sponsor colour code, which is stored without '#', when there is one.
	if(volApp.getPlansponser().getColorCode()!=null)
	toolbar.setBackgroundColor(Color.parseColor("#"+volApp.getPlansponser().getColorCode()));
	txtHeader=(TextView)findViewById(R.id.txtHeader);
	txtHeader.setTypeface(volApp.getCalibriBold());
	Bundle bundle=getIntent().getExtras();
	if(bundle!=null){
		// The extra keys are string resources, so the caller must put its values under the same
		// resource strings.
		planCategoryName=bundle.getString(getResources().getString(R.string.intent_plancategorynametag));
		planCategoryType=bundle.getString(getResources().getString(R.string.intent_plancategorytypetag));
		txtHeader.setText(planCategoryName);
		// Reports the screen to Adobe Analytics under a name built from the sponsor name and the
		// category type.
		Analytics.trackState(planSponsers.getName()+" "+planCategoryType+" Comparison Screen",null);
	}
	
	Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
	// SRC_ATOP keeps the stock arrow's shape and paints it white.
	upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
	getSupportActionBar().setHomeAsUpIndicator(upArrow);
	toolbar.setNavigationOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	        finish();
	        // The slide animation runs right after finish, as it does in onBackPressed.
	        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	    }
	});
	llPlancompareMainLayout=(LinearLayout)findViewById(R.id.llPlancompareMainLayout);
	
	// Loading starts only when online. Offline, an alert is shown whose button closes the screen,
	// and nothing is loaded.
	if (InternetConnection.isConnectingToInternet(getApplicationContext())) {

	new PlanComapreParsing().execute();
	
	} else {
	InternetConnection.showAlertDialog(this, getString(R.string.app_name),
	getString(R.string.no_internet_connection_text),
	new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	finish();
	}
	});
	}
}
@Override
protected void onResume() {
super.onResume();
	// Collection resumes here and pauses in onPause, so it covers only time in the foreground.
	Config.collectLifecycleData(this);
}
@Override
protected void onPause() {
super.onPause();
Config.pauseCollectingLifecycleData();
}

/**
 * Builds the table from the fields the background task filled, so it must run on the UI thread
 * after that task, as onPostExecute does. Nothing is drawn when alPlan is null or empty.
 */
private void createComparesionLayout(){

	if(alPlan!=null && alPlan.size()>0){
		// The label column gets a weight equal to the plan count and each plan column a weight of
		// 1, so labels take half the width. With 3 plans the sum is 6: label 3, each plan 1.
		int weightSum=2*alPlan.size();
		LinearLayout llHeader=rowLinearlayout(weightSum,getResources().getColor(R.color.gray_header_bg_color),(int)getResources().getDimension(R.dimen.plancomparesion_topmargin),(int)getResources().getDimension(R.dimen.plancomparesion_topmargin));
		addTextViewToLinearlayout(llHeader, "Benefits", alPlan.size(), getResources().getColor(R.color.gray_header_tetxt_color), getResources().getDimension(R.dimen.plancomparesion_content_textsize),true,true);
			for(int i=0;i<alPlan.size();i++){
			// Each plan's id heads its column and is right-aligned like the values below it.
			addTextViewToLinearlayout(llHeader,alPlan.get(i).getId(), 1.0f, getResources().getColor(R.color.gray_header_tetxt_color), getResources().getDimension(R.dimen.plancomparesion_content_textsize),true,false);
		  }
		llPlancompareMainLayout.addView(llHeader);
		if(alBenefitHeader!=null && alBenefitHeader.size()>0){
			// "Others" is always shown as the last section
			if(alBenefitHeader.contains("Others")){
				alBenefitHeader.remove("Others");
				alBenefitHeader.add("Others");
			}
			for (int i=0; i<alBenefitHeader.size(); i++)
			{
			String benefitdetailsType=alBenefitHeader.get(i);
			// The title row has no weight sum, so the title keeps its own width.
			LinearLayout llBenefitType=rowLinearlayout();
			llPlancompareMainLayout.addView(llBenefitType);
			if(alBenefitHeader.size()>0){
				// The title takes the sponsor colour string; the int margins widen to the float
				// parameters of that overload.
				addTextViewToLinearlayout(llBenefitType, benefitdetailsType,(int)getResources().getDimension(R.dimen.plancomparesion_title_topmargin),(int)getResources().getDimension(R.dimen.plancomparesion_title_bottommargin),volApp.getPlansponser().getColorCode(), getResources().getDimension(R.dimen.plancomparesion_content_textsize),true,true);
				addLine();
			}
			// A section with no complete rows has no map entry, so the null check in the loop
			// leaves only its title and divider.
			ArrayList<String> alCompareTextAndValue=hmapCompareTextAndValue.get(benefitdetailsType);
			for(int j=0;alCompareTextAndValue!=null && j<alCompareTextAndValue.size();j++){
				// The pieces are the compare text followed by one value per plan. Rows were kept
				// only when they had plans+1 pieces, so each row has the same columns as the
				// header.
				String compareTxt[]=alCompareTextAndValue.get(j).split("\\|");
				LinearLayout llBenefitName=rowLinearlayout(weightSum,getResources().getColor(R.color.white));
				llPlancompareMainLayout.addView(llBenefitName);
				for(int k=0;k<compareTxt.length;k++){
					if(k==0){
						// The first piece takes the label column's weight and is left-aligned.
						addTextViewToLinearlayout(llBenefitName, compareTxt[k], alPlan.size(), getResources().getDimension(R.dimen.plancomparesion_content_topmargin),getResources().getDimension(R.dimen.plancomparesion_content_topmargin), getResources().getColor(R.color.black),getResources().getDimension(R.dimen.plancomparesion_content_textsize) ,false,true);
					}else{
						// Value cells take weight 1 each and are right-aligned under their plan
						// id.
						addTextViewToLinearlayout(llBenefitName, compareTxt[k], 1.0f,getResources().getDimension(R.dimen.plancomparesion_content_topmargin),getResources().getDimension(R.dimen.plancomparesion_content_topmargin), getResources().getColor(R.color.black),getResources().getDimension(R.dimen.plancomparesion_content_textsize) ,false,false);
				   }
		    	}
				addLine();
			} 
		}
	 // A blank spacer follows the last section; it is added only when there are sections.
	 addView();
	  
	}
 }
	
}

/**
 * Header row: horizontal and full width, with the weight sum shared out by the children's weights.
 * Top and bottom padding both take toppadding; right padding is the row text margin.
 */
private LinearLayout rowLinearlayout(int weightSum,int color,int toppadding,int bottompadding){
	LinearLayout linearLayout=new LinearLayout(this);
	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
	linearLayout.setWeightSum(weightSum);
	linearLayout.setLayoutParams(params);
	linearLayout.setBackgroundColor(color);
	linearLayout.setPadding(0, toppadding, (int)getResources().getDimension(R.dimen.planlist_planrow_textmargin), toppadding);
	return linearLayout;
}

/**
 * Value row: same as the header row but with no vertical padding.
 */
private LinearLayout rowLinearlayout(int weightSum,int color){
	LinearLayout linearLayout=new LinearLayout(this);
	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
	linearLayout.setWeightSum(weightSum);
	linearLayout.setLayoutParams(params);
	linearLayout.setBackgroundColor(color);
	linearLayout.setPadding(0, 0, (int)getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0);
	return linearLayout;
}

private LinearLayout rowLinearlayout(int weightSum,int height,int color){
	LinearLayout linearLayout=new LinearLayout(this);
	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
	linearLayout.setWeightSum(weightSum);
	linearLayout.setLayoutParams(params);
	linearLayout.setBackgroundColor(color);
	linearLayout.setPadding(0, 0, (int)getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0);
	return linearLayout;
}

/**
 * Title row with no background and no weight sum, so its child sizes to its text.
 */
private LinearLayout rowLinearlayout(){
	LinearLayout linearLayout=new LinearLayout(this);
	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
	linearLayout.setLayoutParams(params);
	linearLayout.setPadding(0, 0, (int)getResources().getDimension(R.dimen.planlist_planrow_textmargin), 0);
	return linearLayout;
}

/**
 * Adds a weighted cell: a width of 0 plus a weight makes the cell's width its share of the row's
 * weight sum. Left cells get the row text margin and start gravity; other cells get end gravity.
 * Size is set in pixels because getDimension already returns pixels, and another unit would scale
 * it again.
 */
private void addTextViewToLinearlayout(LinearLayout llBenefitRow,String text,float weight,int textColor,float textSize,boolean isBold,boolean isLeft){
	TextView textBenefitType=new TextView(this);
	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
	params.weight=weight;
	params.gravity=Gravity.CENTER_VERTICAL;
	if(isLeft){
		params.setMargins((int)getResources().getDimension(R.dimen.planlist_planrow_textmargin),0, 0, 0);	
		textBenefitType.setGravity(Gravity.START);

    }else{
    	params.setMargins(0,0, 0, 0);
    	textBenefitType.setGravity(Gravity.END);
    }
	
	textBenefitType.setLayoutParams(params);
	textBenefitType.setText(text);
	textBenefitType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	textBenefitType.setTextColor(textColor);
	if(isBold){
		textBenefitType.setTypeface(volApp.getCalibriBold());
	}else{
		textBenefitType.setTypeface(volApp.getCalibriNormal());
	}
	llBenefitRow.addView(textBenefitType);
}

private void addTextViewToLinearlayout(LinearLayout llBenefitRow,String text,float toppadding,float bottompadding,int textColor,float textSize,boolean isBold,boolean isLeft){
	TextView textBenefitType=new TextView(this);
	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	params.gravity=Gravity.CENTER_VERTICAL;
	if(isLeft){
		params.setMargins((int)getResources().getDimension(R.dimen.planlist_planrow_textmargin),(int)toppadding, 0, (int)bottompadding);	
		textBenefitType.setGravity(Gravity.START);
   }else{
  	 params.setMargins(0,(int)toppadding, 0, (int)bottompadding);
  	  textBenefitType.setGravity(Gravity.END);
   }
	
	textBenefitType.setLayoutParams(params);
	textBenefitType.setText(text);
	textBenefitType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	textBenefitType.setTextColor(textColor);
	textBenefitType.setGravity(Gravity.START);
	if(isBold){
		textBenefitType.setTypeface(volApp.getCalibriBold());
	}else{
		textBenefitType.setTypeface(volApp.getCalibriNormal());
	}
	llBenefitRow.addView(textBenefitType);
}

/**
 * Adds a section title that sizes to its text, with vertical margins from the two paddings. Its
 * colour comes from a hex string without '#'.
 */
private void addTextViewToLinearlayout(LinearLayout llBenefitRow,String text,float toppadding,float bottompadding,String appcolor,float textSize,boolean isBold,boolean isLeft){
	TextView textBenefitType=new TextView(this);
	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	params.gravity=Gravity.CENTER_VERTICAL;
	if(isLeft){
		params.setMargins((int)getResources().getDimension(R.dimen.planlist_planrow_textmargin),(int)toppadding, 0, (int)bottompadding);	
		textBenefitType.setGravity(Gravity.START);
   }else{
  	 params.setMargins(0,(int)toppadding, 0, (int)bottompadding);
  	  textBenefitType.setGravity(Gravity.END);
   }
	
	textBenefitType.setLayoutParams(params);
	textBenefitType.setText(text);
	textBenefitType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	// The sponsor colour code has no leading '#', so one is added before parsing. Without one the
	// title keeps the default text colour.
	if(appcolor!=null)
	textBenefitType.setTextColor(Color.parseColor("#"+appcolor));
	textBenefitType.setGravity(Gravity.START);
	if(isBold){
		textBenefitType.setTypeface(volApp.getCalibriBold());
	}else{
		textBenefitType.setTypeface(volApp.getCalibriNormal());
	}
	llBenefitRow.addView(textBenefitType);
}

/**
 * Weighted cell like the first overload, but with vertical margins and no layout gravity; the
 * comparison rows use it.
 */
private void addTextViewToLinearlayout(LinearLayout llBenefitRow,String text,float weight,float toppadding,float bottompadding,int textColor,float textSize,boolean isBold,boolean isLeft){
	TextView textBenefitType=new TextView(this);
	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
	params.weight=weight;
	if(isLeft){
		params.setMargins((int)getResources().getDimension(R.dimen.planlist_planrow_textmargin),(int)toppadding, 0, (int)bottompadding);	
		textBenefitType.setGravity(Gravity.START);

    }else{
    	params.setMargins(0,(int)toppadding, 0, (int)bottompadding);
    	textBenefitType.setGravity(Gravity.END);
    }
	
	textBenefitType.setLayoutParams(params);
	textBenefitType.setText(text);
	textBenefitType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	textBenefitType.setTextColor(textColor);
	if(isBold){
		textBenefitType.setTypeface(volApp.getCalibriBold());
	}else{
		textBenefitType.setTypeface(volApp.getCalibriNormal());
	}
	llBenefitRow.addView(textBenefitType);
}

@Override
public void onBackPressed() {
super.onBackPressed();
// After super the activity is already finishing; the slide animation then runs as it does on the
// toolbar arrow.
finish();
overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
}


  /**
   * Adds a full-width divider to the main container, so it falls after whichever row was added
   * last.
   */
  private void addLine(){
	  ImageView imageLine=new ImageView(this);
	  LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.plancomparesion_divider_height));
	  imageLine.setLayoutParams(params);
	  imageLine.setBackgroundColor(getResources().getColor(R.color.gray_header_bg_color));
	  llPlancompareMainLayout.addView(imageLine);
	 
   }
  
  /**
   * Adds an empty, uncoloured spacer whose height reuses the login_terms_leftmargin dimension.
   */
  private void addView(){
	  ImageView imageLine=new ImageView(this);
	  LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.login_terms_leftmargin));
	  
	  imageLine.setLayoutParams(params);
	  llPlancompareMainLayout.addView(imageLine);
	 
   }
  

/**
 * Loads and reduces all plan details off the UI thread. Its result, 'Success' or 'Not Find', makes
 * onPostExecute build the table or show an error alert.
 */
private class PlanComapreParsing extends  AsyncTask<Void, Void, String>{
	ProgressDialog prgDialog;
	@Override
	protected void onPreExecute() {
	super.onPreExecute();
	// The non-cancelable dialog blocks the screen until onPostExecute dismisses it.
	prgDialog = new ProgressDialog(PlanComparesionScreen.this);
	prgDialog.setMessage("Loading...");
	prgDialog.setCancelable(false);
	prgDialog.show();
	
}
	
	@Override
	protected String doInBackground(Void... arg0) {
		
		// With no categories the task returns 'Not Find' right away.
		if(alPlanCategory != null && alPlanCategory.size() > 0)
		{
			for (int i = 0; i < alPlanCategory.size(); i++)
			{
				// The match ignores case and takes the first matching category. A null
				// planCategoryType matches nothing and leaves alPlan null.
				if(alPlanCategory.get(i).getPlanType().equalsIgnoreCase(planCategoryType)){
					alPlan =alPlanCategory.get(i).getAlPlanList();
					break;
				}
			}
			if(alPlan != null && alPlan.size() > 0)
			{   
				
				alPlanDetails =new ArrayList<PlanDetails>();
				for (int i=0; i<alPlan.size(); i++)
				{
					
					InputStream inputStream=null;
					try {
						// Files are fetched one after another, so alPlanDetails keeps the plan
						// order that the column headers use.
						inputStream=Utils.getUrlinputStream(ConstantData.WEBURL+ConstantData.PLANS_FOLDER+volApp.getCustomerCode().trim().toUpperCase()+ConstantData.FORWARDSLASH+alPlan.get(i).getPlandetailsUrl().trim());
						if(inputStream!=null){
							PlanDetails planDetails= PlanDataParser.getPerPlanData(inputStream);
							// A plan that fails to read or parse stops the load too, or the columns
							// would shift under the wrong plan headers.
							if(planDetails==null){
								return "Not Find";
							}
							alPlanDetails.add(planDetails);
							inputStream.close();
						}else{
							// A null stream counts as not found and stops the whole load.
							return "Not Find";
						}
					} catch (IOException e) {
						// An IOException stops the load as a missing file does.
						e.printStackTrace();
						return "Not Find";
					} finally{
						// Runs on every path, including the early returns.
						if(inputStream!=null){
							try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				  }
		     }
			   // Second pass: flattens each plan's benefit tree into one key-to-value map.
			   alPlanComparesionValue=new ArrayList<HashMap<String, String>>();
			   alBenefitHeader = new ArrayList<String>();
		       alCompareBeneefitKey=new ArrayList<String>();
			  if(alPlanDetails!=null && alPlanDetails.size()>0){
				  for(int m=0;m<alPlanDetails.size();m++){
					  PlanDetails planDetail=alPlanDetails.get(m);
					  hmapPlanCompareValue = new HashMap<String, String>();
					  ArrayList<BeneFitType> alBenefitType=planDetail.getAlBeneFitType();
						if(alBenefitType!=null && alBenefitType.size()>0)
						{
							for(int i=0;i<alBenefitType.size();i++){
								BeneFitType benefitType=alBenefitType.get(i);
								ArrayList<BenefitsDetails> alBenefitDetails=benefitType.getAlBenefitsDetails();
									if(alBenefitDetails!=null && alBenefitDetails.size()>0)
									{
										for(int j=0;j<alBenefitDetails.size();j++)
										{
											String benefitdetailsType="";
											BenefitsDetails benefitDetails=alBenefitDetails.get(j);
											if(benefitDetails.getBenefitDetailsType()!= null) 
											{
												benefitdetailsType=benefitDetails.getBenefitDetailsType();
												if(!alBenefitHeader.contains(benefitDetails.getBenefitDetailsType()))
												{
													alBenefitHeader.add(benefitDetails.getBenefitDetailsType());
												}
										   }else{
											 // A detail with no type goes under 'Others', and that
											 // header is added once.
											 if(!alBenefitHeader.contains("Others")){
											   alBenefitHeader.add("Others");
											 }
										   }
											ArrayList<BenefitAttributes> alBenefitAttributes=benefitDetails.getAlBenefitAttributes();
											if(alBenefitAttributes!=null && alBenefitAttributes.size()>0)
											{
												for(int k=0;k<alBenefitAttributes.size();k++)
												{
													BenefitAttributes benefitAttributes=alBenefitAttributes.get(k);
													if(benefitAttributes.getCompareText()!=null)
													{  
													   // key is "benefit type|compare text"
													   String key="";
													   if(!benefitdetailsType.equals("")){
														   key=benefitdetailsType.trim()+"|"+benefitAttributes.getCompareText().trim();
													   }else{
														   key="Others"+"|"+benefitAttributes.getCompareText();
													   }
													   
													   // Within one plan the first value for a key wins. A
													   // null compare unit stores nothing, so that plan
													   // lacks the key and the row is dropped later.
													   if(!hmapPlanCompareValue.containsKey(key)){
														   if(benefitAttributes.getCompareuUnit()!=null){  
													      hmapPlanCompareValue.put(key,benefitAttributes.getCompareuUnit());
														   }
													   }
													   // Only the first plan's keys, each once, decide which
													   // rows exist and in what order. A key that appears only in a
													   // later plan never becomes a row.
													   if(m==0 && !alCompareBeneefitKey.contains(key)){
						                                 alCompareBeneefitKey.add(key);
					                                  }
														   
												 }
											  }
											}
									   }
									}
							   }
							}
						// Stored even when empty, so index m always matches plan m.
						alPlanComparesionValue.add(hmapPlanCompareValue);
				  }
				// Third pass: for each section, joins each of its keys' values across all plans
				// into one row string.
				hmapCompareTextAndValue=new HashMap<String, ArrayList<String>>();
				 for(int i=0;i<alBenefitHeader.size();i++){
					 String header=alBenefitHeader.get(i);
					 ArrayList<String> alCompareTextandValue=new ArrayList<String>();
					 for(int j=0;j<alCompareBeneefitKey.size();j++){
						 // The key belongs to the header whose name comes before its first '|'.
						 if(alCompareBeneefitKey.get(j).startsWith(header+"|")){
							 // The row starts with the text after the first '|', which is the
							 // compare text.
							 String key=alCompareBeneefitKey.get(j).substring(alCompareBeneefitKey.get(j).indexOf("|")+1,alCompareBeneefitKey.get(j).length());
							 // Values are added in plan order; the loop stops at the first plan
							 // without the key, leaving fewer pieces.
							 for(int k=0;k<alPlanComparesionValue.size();k++){
								 HashMap<String, String> hmapPlancompare=alPlanComparesionValue.get(k);
								 if(hmapPlancompare.containsKey(alCompareBeneefitKey.get(j))){
									 key=key+"|"+hmapPlancompare.get(alCompareBeneefitKey.get(j));
								 }else{
									 break;
								 }
							  }
							 
							 // keep only rows that have a value for every plan
							 if((key.split("\\|").length)==alPlanComparesionValue.size()+1){
								 // Example: with 2 plans, 'Deductible' with values 50 and 100
								 // gives 'Deductible|50|100', which has 3 pieces and is kept. If
								 // plan 2 lacks it, 'Deductible|50' has 2 pieces and is dropped.
								 // Trailing empty values vanish in split, and a '|' inside a text
								 // or value adds pieces, so such rows are dropped too.
								 alCompareTextandValue.add(key);
							  }
						   }
						 if(alCompareTextandValue.size()>0){
							 hmapCompareTextAndValue.put(header,alCompareTextandValue);
						 }
					}
				 }
			}
			// 'Success' is returned even when alPlan is null or empty; the layout code then draws
			// nothing.
			return "Success";
		}
		return "Not Find";
	}
	
	@Override
	protected void onPostExecute(String resultMsg) {
		// Runs on the UI thread, so views can be built here; the dialog closes before either
		// outcome.
		if(prgDialog!=null){
			prgDialog.dismiss();
		}
		// Any failure shows the server message, and its button closes the screen.
		if(resultMsg.equalsIgnoreCase("Not Find")){
			InternetConnection.showAlertDialog(PlanComparesionScreen.this, getString(R.string.app_name),
			getString(R.string.server_mesaage),
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			finish();
			}
			});
		}else{
			createComparesionLayout();
		}
		
	}

  }
 
}
