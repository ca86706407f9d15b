package com.welsaza.widget;

import java.util.ArrayList;
import java.util.List;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.welsaza.activity.R;

/**
 * Onglets dans une barre qui défile de côté (customslidingtabhost) : chaque onglet ouvre son
 * Intent, et le délégué est prévenu de chaque changement d'onglet.
 */
public class ScrollableTabActivity extends TabActivity implements TabHost.OnTabChangeListener {

	/** Prévenu à chaque changement d'onglet, avec l'index du nouvel onglet. */
	public static abstract class SliderBarActivityDelegate {
		/**
		 * Called from commit as well as from later tab changes, so it must handle index 0 before
		 * the user touches anything.
		 */
		protected abstract void onTabChanged(int index);
	}

	private SliderBarActivityDelegate delegate;
	private final List<TabHost.TabSpec> onglets = new ArrayList<TabHost.TabSpec>();
	// Ombre des onglets, de 0 (aucune) à 7 (la plus foncée) : non choisis, puis choisi.
	private int ombreOff;
	private int ombreOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout must contain the TabHost and TabWidget that getTabHost and getTabWidget look
		// up.
		setContentView(R.layout.customslidingtabhost);
	}

	public void setDelegate(SliderBarActivityDelegate delegate) {
		this.delegate = delegate;
	}

	public void setDefaultShade(int off, int on) {
		ombreOff = off;
		ombreOn = on;
	}

	public void addTab(String title, int icon, Intent intent) {
		// The title also serves as the tab tag. The tab is only stored here; nothing is shown
		// until commit.
		onglets.add(getTabHost().newTabSpec(title).setIndicator(title, getResources().getDrawable(icon)).setContent(intent));
	}

	/** Pose les onglets ajoutés, dans leur ordre d'ajout. */
	public void commit() {
		TabHost tabHost = getTabHost();
		// Set before the tabs are added, because adding the first tab can select it and call
		// onTabChanged; setDelegate must therefore come before commit.
		tabHost.setOnTabChangedListener(this);
		for (TabHost.TabSpec onglet : onglets) tabHost.addTab(onglet);
		// Applied once all tabs exist, so every tab gets its shade.
		ombrer();
	}

	@Override
	public void onTabChanged(String tabId) {
		ombrer();
		// The delegate is used without a null check, so it must be set before commit.
		delegate.onTabChanged(getTabHost().getCurrentTab());
	}

	private void ombrer() {
		TabWidget barre = getTabWidget();
		int choisi = getTabHost().getCurrentTab();
		for (int i = 0; i < barre.getTabCount(); i++) {
			View v = barre.getChildTabViewAt(i);
			// The shade times 32 gives the alpha: 7 gives 224 and 0 is transparent; shades above 7
			// fall outside the 0-255 range.
			v.setBackgroundColor(Color.argb((i == choisi ? ombreOn : ombreOff) * 32, 0, 0, 0));
		}
	}
}
