package norlano.max.boost.phone.speed.booster.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.WhiteListPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BackgroundController;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ToastHelper;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps.AppInfo;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps.AppLister;
import norlano.max.boost.phone.speed.booster.cleaner.view.AppListAdapter;
import norlano.max.boost.phone.speed.booster.cleaner.view.AppViewHolder;

public class IgnoreListActivity extends Activity {

	/**
	 * Raw lists: whiteListApps holds AppInfo, and selectedApps holds package name Strings.
	 */
	List whiteListApps;
	public List selectedApps;

	private ListView listView;
	AppListAdapter adapter;
	Button removeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ignore_list);

		// The same list instance is handed to the adapter, so toggles made here are visible to it.
		selectedApps = new ArrayList();
		selectedApps.clear();

		EventTracker.logEvent(this, "WhiteList_Create");

		removeButton = (Button) findViewById(R.id.removeFromWhiteListButton);/* remove from white list button*/
		removeButton.setEnabled(false);


		listView = (ListView) findViewById(R.id.whiteList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView parent, View view, int position, long id) {
				CheckBox checkBox = ((CheckBox) view.findViewById(R.id.appSelected));
				AppViewHolder holder = (AppViewHolder) view.getTag();
				String packageName = holder.packageName;
				// Toggles the package in and out of the selection. The remove button is enabled
				// only while at least one package is selected.
				if (selectedApps.contains(packageName))
				{
					selectedApps.remove(packageName);
					checkBox.setChecked(false);
				}
				else
				{
					selectedApps.add(packageName);
					checkBox.setChecked(true);
				}

				if (selectedApps.size() == 0) {
					removeButton.setEnabled(false);
				} else {
					removeButton.setEnabled(true);
				}
			}

		});

		removeButton.setOnClickListener(new View.OnClickListener() {
			/**
			 * remove the selected app from white list
			 */
			public void onClick(View arg0) {
				// The button is already disabled when nothing is selected, yet this guard still
				// shows a hint.
				if (selectedApps.size() == 0) {
					ToastHelper.makeText(IgnoreListActivity.this,
							R.string.please_select_apps,
							Toast.LENGTH_LONG).show();
					return;
				}
				Handler handler = MainActivity.getWorkHandler();
				// Message what=2 carries the selectedApps list object itself, not a copy, to the
				// work handler.
				handler.sendMessage(handler.obtainMessage(2,
						selectedApps));

				for (int i = 0; i < selectedApps.size(); i++) {
					String packageName = (String) selectedApps.get(i);
					for (int j = 0; j < whiteListApps.size(); j++) {
						if (((AppInfo) whiteListApps.get(j)).packageName
								.equals(packageName)) {
							whiteListApps.remove(j);
						}
					}
				}

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				// Joined with ';', then the leading separator is dropped. For example, [a, b]
				// gives ";a;b", which becomes "a;b". An empty list saves "".
				String whiteListPackages = "";
				int size = whiteListApps.size();
				for (int i = 0; i < size; i++) {
					whiteListPackages = whiteListPackages
							+ ";"
							+ ((AppInfo) whiteListApps.get(i)).packageName;
				}

				if (!"".equals(whiteListPackages)) {
					whiteListPackages = whiteListPackages
							.substring(1);
				}
				WhiteListPrefs.saveWhiteListPackages(
						IgnoreListActivity.this, whiteListPackages);

				finish();
			}
		});

		findViewById(R.id.toAddWhiteList).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {
						// This screen finishes when the add screen opens, so the list is reloaded
						// on its next create.
						startActivity(new Intent(IgnoreListActivity.this,
								WhiteListAddAppActivity.class));
						finish();
					}

				});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();

			}

		});

		// Loaded after the listeners are set. The adapter shares the selectedApps instance.
		whiteListApps = AppLister.getAppList(this);
		adapter = new AppListAdapter(this, whiteListApps, selectedApps);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		BackgroundController.stopBackgroundTasks(this);
	}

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
