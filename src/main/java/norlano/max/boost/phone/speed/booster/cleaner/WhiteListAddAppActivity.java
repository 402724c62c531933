/*
 * Lets the user pick installed apps and adds their packages to the white list. Tapping a row
 * toggles its package in selectedPackages and its checkbox, and the add button is enabled only
 * while that list is non-empty. On add, the list is sent to MainActivity's work handler, merged
 * with the saved white list into one semicolon-separated string and saved. IgnoreListActivity then
 * opens and this screen closes.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.WhiteListPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ToastHelper;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps.AppLister;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BackgroundController;
import norlano.max.boost.phone.speed.booster.cleaner.view.AppListAdapter;
import norlano.max.boost.phone.speed.booster.cleaner.view.AppViewHolder;

public class WhiteListAddAppActivity extends Activity {
	private ListView appListView;
	/**
	 * Package names chosen so far; the same list instance is given to the adapter and sent in the
	 * work handler message.
	 */
	List selectedPackages = new ArrayList();
	Button addButton;
	private AppListAdapter adapter;
	private List installedApps;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whitelist_add_app);
		
		this.appListView = findViewById(R.id.allAppList);
		this.selectedPackages.clear();
		
		EventTracker.logEvent(this, "AddWhite_Create");
		
		this.addButton = findViewById(R.id.addToWhiteListButton);
		this.addButton.setEnabled(false);
		
		appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView arg0, View row, int pos, long id) {
				CheckBox appSelected = (CheckBox) row.findViewById(R.id.appSelected);
				
				// The row's tag is its AppViewHolder, which carries the package name for that row.
				AppViewHolder holder = (AppViewHolder) row.getTag();
				String packageName = holder.packageName;
				
				// A package already selected is removed and unchecked, otherwise it is added and
				// checked, so the list never holds a package twice.
				if (selectedPackages.contains(packageName)) {
					selectedPackages.remove(packageName);
					appSelected.setChecked(false);
				} else {
					selectedPackages.add(packageName);
					appSelected.setChecked(true);
				}
				
				if (selectedPackages.size() == 0) {
					addButton.setEnabled(false);
				} else {
					addButton.setEnabled(true);
				}
			}
		});
		
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the button is clicked with nothing selected, a message is shown and nothing
				// is saved.
				if (selectedPackages.size() == 0) {
					ToastHelper.makeText(WhiteListAddAppActivity.this, R.string.please_select_apps, Toast.LENGTH_LONG).show();
					return;
				}
					
				Handler workHandler = MainActivity.getWorkHandler();
				// Message code 1 carries the selected list itself as obj to the main screen's
				// worker.
				Message msg = workHandler.obtainMessage(1, selectedPackages);
				workHandler.sendMessage(msg);
				
				// Selected packages before saving to white list
				String theTaskKillerPackages = "";
				// Builds a string with a leading separator; e.g. selected a.b and c.d plus saved
				// x.y give ";a.b;c.d;x.y". Packages that are already saved are not checked for
				// duplicates.
				for (int i = 0; i < selectedPackages.size(); i++) {
					theTaskKillerPackages += ";" + (String) selectedPackages.get(i);
				}

				// Packages added to white list manually
				String[] whitelistAddedMenually = WhiteListPrefs.getWhiteList(WhiteListAddAppActivity.this);
				if (whitelistAddedMenually != null) {
					for (String pkgname : whitelistAddedMenually) {
						theTaskKillerPackages += ";" + pkgname;
					}
				}
				
				// substring(1) drops the leading separator, which is always there because the
				// guard above ensures at least one package was appended.
				WhiteListPrefs.saveWhiteListPackages(WhiteListAddAppActivity.this, theTaskKillerPackages.substring(1));

				Intent i = new Intent(WhiteListAddAppActivity.this, IgnoreListActivity.class);
				startActivity(i);
				finish();
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Installed apps are loaded synchronously in onCreate, before the adapter is built.
		this.installedApps = AppLister.getInstalledApps(this);
	    this.adapter = new AppListAdapter(this, installedApps, selectedPackages);
	    this.appListView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Background tasks are paused while this screen is visible and restarted in onPause.
		BackgroundController.stopBackgroundTasks(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		BackgroundController.startBackgroundTasks(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
