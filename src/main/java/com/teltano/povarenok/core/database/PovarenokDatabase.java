/*
 * Abstract database type whose one abstract method returns the viewed-recipe DAO.
 */
package com.teltano.povarenok.core.database;

import unnamed.RoomDatabaseBase;
import unnamed.RetryHelper;

public abstract class PovarenokDatabase extends RoomDatabaseBase {
    public abstract RetryHelper getViewedRecipeDao();
}
