/*
 * DBFlow database named AppDatabase at schema version 1; the constructor registers a model adapter
 * for each of its three tables with the holder passed in, which GeneratedDatabaseHolder supplies
 * when it creates this definition.
 */
package sollebex.nikunj.nikads.view.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * DBFlow database definition holding the AdsResponce, ExtraCoins and ReedeemModel tables.
 */
public final class AppDatabase_Database extends DatabaseDefinition {
  public AppDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new AdsResponce_Table(this), holder);
    addModelAdapter(new ExtraCoins_Table(this), holder);
    addModelAdapter(new ReedeemModel_Table(this), holder);
  }

  @Override
  public final String getDatabaseName() {
    return "AppDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 1;
  }
}
