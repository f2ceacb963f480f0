package com.raizlabs.android.dbflow.config;

import sollebex.nikunj.nikads.view.model.AppDatabase_Database;

/**
 * The app's databases, as DBFlow generates them; FlowManager.init loads this class by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new AppDatabase_Database(this);
  }
}
