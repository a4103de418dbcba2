/*
 * Concrete analytics database that Room instantiates. It holds one lazily built AnalyticsDao_Impl
 * and answers the inherited hooks with an open delegate, the single table name analytics_queue,
 * and empty migration, set and view collections.
 */
package com.teltano.povarenok.core.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import unnamed.AnalyticsDao;
import unnamed.AnalyticsDao_Impl;
import unnamed.AnalyticsOpenDelegate;
import unnamed.cf0;
import unnamed.o51;

public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
   public final Lazy dao;

   public AnalyticsDatabase_Impl() {
      // The lambda captures this, so the DAO is built against this database on first use.
      Function0 daoFactory = () -> new AnalyticsDao_Impl(this);
      // analyticsDao() returns dao.getValue(), so every caller shares the one lazily built DAO.
      this.dao = LazyKt.lazy(daoFactory);
   }

   @Override
   public List c(LinkedHashMap autoMigrationSpecs) {
      // No automatic migrations: the given specs are ignored and an empty list is returned.
      return new ArrayList();
   }

   @Override
   public o51 d() {
      LinkedHashMap shadowTablesMap = new LinkedHashMap();
      LinkedHashMap viewTables = new LinkedHashMap();
      // analytics_queue is the only table name passed, alongside empty shadow-table and view maps.
      return new o51(this, shadowTablesMap, viewTables, "analytics_queue");
   }

   @Override
   public cf0 e() {
      return new AnalyticsOpenDelegate(this);
   }

   @Override
   public Set h() {
      return new LinkedHashSet();
   }

   @Override
   public LinkedHashMap i() {
      LinkedHashMap converters = new LinkedHashMap();
      // AnalyticsDao is the only class registered here, mapped to an empty list.
      converters.put(Reflection.getOrCreateKotlinClass(AnalyticsDao.class), Collections.emptyList());
      return converters;
   }

   @Override
   public AnalyticsDao analyticsDao() {
      return (AnalyticsDao)this.dao.getValue();
   }
}
