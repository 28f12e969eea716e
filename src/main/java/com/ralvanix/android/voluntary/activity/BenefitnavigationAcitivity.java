/*
 * Drives a screen with a navigation drawer (Home, Help, Review Plans) over a fragment container,
 * styled from the plan sponsor held on the application object. If a sponsor is already cached,
 * onCreate builds the screen at once through init. Otherwise it either returns to SplashScreen
 * when no customer code is stored, or downloads and parses the sponsor XML in
 * PlansponserDataParsing and calls init only after the parsed code matches. Fragments are recorded
 * on the back stack under their class names, and onBackPressed and changeSelectedIcon(String)
 * compare against those names. Adobe Mobile lifecycle collection is started in onResume and paused
 * in onPause.
 */
package com.ralvanix.android.voluntary.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.Utils;
import com.ralvanix.android.voluntary.fragment.HelpFragment;
import com.ralvanix.android.voluntary.fragment.PlanListFragment;
import com.ralvanix.android.voluntary.fragment.WelcomeFragment;
import com.ralvanix.android.voluntary.parsing.SponserParser;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("ResourceAsColor")
public class BenefitnavigationAcitivity extends SecureActivity {

	/**
	 * Taken from the application singleton in onCreate; every font and sponsor lookup in this
	 * activity goes through it.
	 */
	private VoluntaryApplication volApp;
	private PlanSponser planSponser;
	private TextView txtHome;
	private TextView txtHelp;

	private TextView txtReviewPlans;
	private RelativeLayout rlHome;
	private RelativeLayout rlHelp;

	private RelativeLayout rlReviewPlans;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private LinearLayout mDrawerLinearLayout;
	private Toolbar toolbar;
	private TextView txtHeader;
	private ImageView imgHome, imgHelp, imgReviewPlans;
	private String TAG = BenefitnavigationAcitivity.class.getName();
	/**
	 * Customer code saved at login. An empty value sends the user to SplashScreen; otherwise it is
	 * trimmed and upper-cased to build the download URL and compared with the parsed sponsor code.
	 */
	private String token;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The Adobe Mobile library gets the application context before lifecycle collection starts
		// in onResume.
		Config.setContext(this.getApplicationContext());
		volApp = VoluntaryApplication.getInstane();
		// INITIALIZE COMPONENT
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		txtHeader = (TextView) findViewById(R.id.txtHeader);

		// The default title is hidden because txtHeader, set through headerName, shows the screen
		// title instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLinearLayout = (LinearLayout) findViewById(R.id.navigation_layout);
		rlHome = (RelativeLayout) findViewById(R.id.rlHome);
		imgHome = (ImageView) findViewById(R.id.imgHome);
		imgHelp = (ImageView) findViewById(R.id.imgHelp);
		txtHelp = (TextView) findViewById(R.id.txtHelp);
		txtHelp.setTypeface(volApp.getCalibriNormal());
		txtHome = (TextView) findViewById(R.id.txtHome);
		txtHome.setTypeface(volApp.getCalibriNormal());

		txtReviewPlans = (TextView) findViewById(R.id.txtReviewPlans);
		txtReviewPlans.setTypeface(volApp.getCalibriNormal());
		imgReviewPlans = (ImageView) findViewById(R.id.imgReviewPlans);

		rlHelp = (RelativeLayout) findViewById(R.id.rlHelp);
		rlReviewPlans = (RelativeLayout) findViewById(R.id.rlReviewPlans);
		token = Utils.getLoginCode(BenefitnavigationAcitivity.this,
				ConstantData.CUSTOMER_CODE);
		// Each time the drawer opens or closes, the toggle invalidates the options menu so it is
		// rebuilt for the new drawer state.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		toolbar, /* nav drawer image to replace 'Up' caret */
		R.string.mybenifit_label, /* "open drawer" description for accessibility */
		R.string.loading_txt /* "close drawer" description for accessibility */
		) {
			public void onDrawerClosed(View view) {

				super.onDrawerClosed(view);

				supportInvalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {

				super.onDrawerOpened(drawerView);

				supportInvalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// A sponsor already cached on the application means no download is needed, so init colours
		// and wires the screen right away.
		if (VoluntaryApplication.getInstane().getPlansponser() != null) {
			init();
			if (VoluntaryApplication.getInstane().getPlansponser()
					.getColorCode() != null) {
				Utils.setStatusBarColor(volApp.getPlansponser().getColorCode(),
						BenefitnavigationAcitivity.this);
			}

		} else {

			// With no stored code the user goes back through SplashScreen, and finish() removes
			// this activity so Back does not return to an empty screen.
			if (token.equalsIgnoreCase("")) {
				Intent loginIntent = new Intent(this, SplashScreen.class);
				startActivity(loginIntent);
				finish();
			} else {
				// The download result decides whether init runs; until onPostExecute accepts a
				// sponsor, the drawer rows have no click handling.
				new PlansponserDataParsing().execute();
			}

		}

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Analytics lifecycle collection resumes here and is paused in onPause, so it only covers
		// time the activity is in the foreground.
		Config.collectLifecycleData(BenefitnavigationAcitivity.this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		Config.pauseCollectingLifecycleData();
	}

	/**
	 * Shared by the three drawer rows and attached in init. Each click first closes the drawer,
	 * then pushes the chosen fragment only when the top fragment is not already that type, so
	 * tapping the current entry just closes the drawer.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mDrawerLayout != null)
				mDrawerLayout.closeDrawer(mDrawerLinearLayout);
			if (v == rlHome) {
				FragmentManager fragManager = getSupportFragmentManager();
				int count = getSupportFragmentManager()
						.getBackStackEntryCount();
				// The top fragment is taken as getFragments() at index count - 1. This relies on
				// one fragment per back-stack entry: with two entries, index 1 is read.
				Fragment frag = fragManager.getFragments().get(count - 1);
				if (!(frag instanceof WelcomeFragment)) {
					pushFragment(new WelcomeFragment(), "");
				}
				changeSelectedIcon(rlHome);
			} else if (v == rlHelp) {
				FragmentManager fragManager = getSupportFragmentManager();
				int count = getSupportFragmentManager()
						.getBackStackEntryCount();
				Fragment frag = fragManager.getFragments().get(count - 1);
				if (!(frag instanceof HelpFragment)) {
					pushFragment(new HelpFragment(), "");
				}
			} else if (v == rlReviewPlans) {

				FragmentManager fragManager = getSupportFragmentManager();
				int count = getSupportFragmentManager()
						.getBackStackEntryCount();
				Fragment frag = fragManager.getFragments().get(count - 1);
				if (!(frag instanceof PlanListFragment)) {
					pushFragment(new PlanListFragment(), "");
				}

				changeSelectedIcon(rlReviewPlans);
			}
		}
	};

	/**
	 * Needs a sponsor on volApp; it is called from onCreate when one is cached, or from
	 * onPostExecute after a matching download. It attaches the row listeners, shows
	 * WelcomeFragment as the first back-stack entry and highlights Home.
	 */
	private void init() {

		// The colour code is stored without the leading '#', so "1A2B3C" parses as "#1A2B3C".
		// Without one the toolbar keeps its layout colour.
		if (volApp.getPlansponser().getColorCode() != null)
			toolbar.setBackgroundColor(Color.parseColor("#"
					+ volApp.getPlansponser().getColorCode()));
		rlHome.setOnClickListener(onClickListener);
		rlHelp.setOnClickListener(onClickListener);
		rlReviewPlans.setOnClickListener(onClickListener);
		WelcomeFragment welcome = new WelcomeFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.container, welcome);
		// The entry is named by the fragment's class name, which onBackPressed compares to decide
		// whether Back closes the activity.
		transaction.addToBackStack(welcome.getClass().getName());
		transaction.commit();
		changeSelectedIcon(rlHome);
	}

	/**
	 * Highlights one row by giving it the _selected icon and the selected text colour and
	 * resetting the other two. Any other view clears all three highlights.
	 */
	private void changeSelectedIcon(View view) {
		if (view == rlHome) {
			imgHelp.setImageResource(R.drawable.ic_help);
			imgHome.setImageResource(R.drawable.ic_home_selected);
			imgReviewPlans.setImageResource(R.drawable.ic_review_plans);
			txtHelp.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtHome.setTextColor(getResources().getColor(
					R.color.navigation_selected_text_color));
			txtReviewPlans.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
		} else if (view == rlHelp) {
			imgHelp.setImageResource(R.drawable.ic_help_selected);
			imgHome.setImageResource(R.drawable.ic_home);
			imgReviewPlans.setImageResource(R.drawable.ic_review_plans);
			txtHelp.setTextColor(getResources().getColor(
					R.color.navigation_selected_text_color));
			txtHome.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtReviewPlans.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
		} else if (view == rlReviewPlans) {
			imgHelp.setImageResource(R.drawable.ic_help);
			imgHome.setImageResource(R.drawable.ic_home);
			imgReviewPlans.setImageResource(R.drawable.ic_review_plans_selected);
			txtHelp.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtHome.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtReviewPlans.setTextColor(getResources().getColor(
					R.color.navigation_selected_text_color));
		} else {
			imgHelp.setImageResource(R.drawable.ic_help);
			imgHome.setImageResource(R.drawable.ic_home);
			imgReviewPlans.setImageResource(R.drawable.ic_review_plans);
			txtHelp.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtHome.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtReviewPlans.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
		}
	}

	/**
	 * Applies the same highlighting, keyed by fragment class name (case ignored), the form used
	 * for back-stack names. A name that matches none of the three fragments clears every
	 * highlight.
	 */
	public void changeSelectedIcon(String selectedViewName) {
		if (WelcomeFragment.class.getName().equalsIgnoreCase(selectedViewName)) {
			imgHelp.setImageResource(R.drawable.ic_help);
			imgHome.setImageResource(R.drawable.ic_home_selected);
			imgReviewPlans.setImageResource(R.drawable.ic_review_plans);
			txtHelp.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtHome.setTextColor(getResources().getColor(
					R.color.navigation_selected_text_color));
			txtReviewPlans.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
		} else if (HelpFragment.class.getName().equalsIgnoreCase(
				selectedViewName)) {
			imgHelp.setImageResource(R.drawable.ic_help_selected);
			imgHome.setImageResource(R.drawable.ic_home);
			imgReviewPlans.setImageResource(R.drawable.ic_review_plans);
			txtHelp.setTextColor(getResources().getColor(
					R.color.navigation_selected_text_color));
			txtHome.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtReviewPlans.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
		} else if (PlanListFragment.class.getName().equalsIgnoreCase(
				selectedViewName)) {
			imgHelp.setImageResource(R.drawable.ic_help);
			imgHome.setImageResource(R.drawable.ic_home);
			imgReviewPlans.setImageResource(R.drawable.ic_review_plans_selected);
			txtHelp.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtHome.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtReviewPlans.setTextColor(getResources().getColor(
					R.color.navigation_selected_text_color));
		} else {
			imgHelp.setImageResource(R.drawable.ic_help);
			imgHome.setImageResource(R.drawable.ic_home);
			imgReviewPlans.setImageResource(R.drawable.ic_review_plans);
			txtHelp.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtHome.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
			txtReviewPlans.setTextColor(getResources().getColor(
					R.color.navigation_umselected_text_color));
		}
	}

	/**
	 * Sets the toolbar title text and applies the italic-bold face taken from the application.
	 */
	public void headerName(String header) {
		txtHeader.setText(header);
		txtHeader.setTypeface(volApp.getCalibriItalicBold());
	}

	/**
	 * 
	 * @param fragment
	 *            fragment to replace the container view with
	 */
	public void pushFragment(final Fragment fragment, String TAG) {
		// Slides the new fragment in from the right, replaces the container content with it, and
		// names the back-stack entry after its class, so Back restores the previous fragment.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right,
				R.anim.slide_out_left);
		Fragment fragment1 = fragmentManager.findFragmentByTag(fragment
				.getClass().getName());
		if (fragment1 != null) {
			transaction.remove(fragment1).commit();
		}
		transaction.replace(R.id.container, fragment);
		transaction.addToBackStack(fragment.getClass().getName());
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		// Manage fragment stack
		// Get the current fragment
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finish();
		} else {
			String tag = getSupportFragmentManager()
					.getBackStackEntryAt(
							getSupportFragmentManager()
									.getBackStackEntryCount() - 1).getName();
			if (tag.equalsIgnoreCase(WelcomeFragment.class.getName())) {
				finish();
			} else if (tag
					.equalsIgnoreCase(PlanListFragment.class.getName())) {
				// The start value is read once and the loop then only counts down, so it queues
				// count - 1 pops. For example, 3 entries give 2 pops, leaving the bottom one.
				for (int i = getSupportFragmentManager()
						.getBackStackEntryCount(); i > 1; i--) {
					getSupportFragmentManager().popBackStack();
				}
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);

		// Syncs the drawer icon with the drawer's restored open or closed state once creation has
		// finished.
		mDrawerToggle.syncState();
	}

	/**
	 * Fetches and parses the sponsor XML off the main thread. The returned string ("Not Find",
	 * "Unknown Error" or "Find Code") selects what onPostExecute shows. planSponser is written in
	 * the background and read on the main thread only after the task completes.
	 */
	class PlansponserDataParsing extends AsyncTask<Void, Void, String> {
		ProgressDialog prgDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			prgDialog = new ProgressDialog(BenefitnavigationAcitivity.this);
			prgDialog.setMessage("Loading...");
			// The dialog cannot be dismissed by the user, so the screen stays blocked until
			// onPostExecute dismisses it.
			prgDialog.setCancelable(false);
			prgDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			InputStream is = null;
			try {
				// The trimmed, upper-cased token appears twice: once as the folder and once in the
				// file name. For example, token " abc " gives WEBURL + PLANS_SPONSERS_FOLDER +
				// "ABC" + FORWARDSLASH + LOGINFILENAME + "ABC.xml".
				String webUrl = ConstantData.WEBURL + ConstantData.PLANS_SPONSERS_FOLDER
						+ token.trim().toUpperCase()
						+ ConstantData.FORWARDSLASH + ConstantData.LOGINFILENAME
						+ token.trim().toUpperCase()
						+ ".xml";

				is = Utils.getUrlinputStream(webUrl);
				// A null stream returns before any parsing; the finally block then skips close
				// because nothing was opened.
				if (is == null)
					return "Not Find";
				planSponser = SponserParser.getPlanList(is);

			} catch (IOException e) {

				// A read or parse failure is only logged; planSponser stays unassigned, so the
				// task reports "Unknown Error" below.
				e.printStackTrace();
			} finally {
				if (is != null)
					try {
						is.close();

					} catch (IOException e) {

						e.printStackTrace();
					}
			}
			// Reaching this point with a parsed sponsor reports "Find Code"; a null sponsor
			// reports "Unknown Error".
			return planSponser == null ? "Unknown Error" : "Find Code";
		}

		@Override
		protected void onPostExecute(String data) {

			// The dialog is dismissed before any message or screen setup, on every result.
			prgDialog.dismiss();

			// Both failure results show the same server message dialog; init is not called, so the
			// screen stays unstyled.
			if (data.equalsIgnoreCase("Not Find")) {
				Utils.showDialog(BenefitnavigationAcitivity.this,
						BenefitnavigationAcitivity.this
								.getString(R.string.app_name),
						BenefitnavigationAcitivity.this
								.getString(R.string.server_mesaage));
			} else if (data.equalsIgnoreCase("Unknown Error")) {
				Utils.showDialog(BenefitnavigationAcitivity.this,
						BenefitnavigationAcitivity.this
								.getString(R.string.app_name),
						BenefitnavigationAcitivity.this
								.getString(R.string.server_mesaage));
			} else {

				if (planSponser != null) {
					// The downloaded file is accepted only if its code equals the trimmed token,
					// ignoring case. It is then cached on the application, so later launches skip
					// the download.
					if (token.trim().equalsIgnoreCase(planSponser.getCode())) {
						volApp.setPlansponser(planSponser);
						volApp.setCustomerCode(planSponser.getCode());
						init();
						if (VoluntaryApplication.getInstane()
								.getPlansponser().getColorCode() != null) {
							Utils.setStatusBarColor(volApp.getPlansponser()
									.getColorCode(),
									BenefitnavigationAcitivity.this);
						}
					} else {
						// A code mismatch shows this message without caching the sponsor or
						// calling init, so the drawer rows stay without click handling.
						Utils.showDialog(
								BenefitnavigationAcitivity.this,
								BenefitnavigationAcitivity.this
										.getString(R.string.app_name),
								"Please enter valid code received from your employer");

					}

				} else {
					Utils.showDialog(BenefitnavigationAcitivity.this,
							BenefitnavigationAcitivity.this
									.getString(R.string.app_name),
							"UnKnown Error. Please try again later");

				}

			}
		}
	}
}
