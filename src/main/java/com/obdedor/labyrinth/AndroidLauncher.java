/*
 * Starts the game on Android by building a GL20 configuration and handing the application a
 * GameStart whose purchase handling is a PurchaseUtils bound to this activity.
 */
package com.obdedor.labyrinth;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;
		initialize(new GameStart(new PurchaseUtils(this)), config);
	}
}
