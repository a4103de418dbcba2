/*
 * Turns fetched cookbook HTML into parsed recipes, rubrics and page counts, using per-page-type
 * selector configs from a ConfigManager. loadPage is the general route: it loads the config for a
 * type, parses the HTML and hands both to the parser registered for that type, returning null on
 * any failure. parseCookbookPage instead applies strict checks across recipe and rubric configs
 * and rejects any page whose parts disagree. fetchRecipeList logs, then delegates to loadPage and
 * replaces a null result with an empty list.
 */
package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CookbookPageLoader {

   /**
    * Supplies the ConfigResponse holding selectors and patterns for each PageType and base URL;
    * every parse path reads from it first.
    */
   public final ConfigManager pageSource;

   /**
    * Keyed by PageType; each value is a PageParser, looked up by loadPage.
    */
   public final Map parsers;

   public CookbookPageLoader(ConfigManager pageSource) {
      super();
      this.pageSource = pageSource;
      // Only these four page types get parsers, so loadPage returns null for any other type.
      PageParserEntry[] entries = new PageParserEntry[4];
      ItemParser recipeListParser = new ItemParser(2);
      entries[0] = new PageParserEntry(PageType.RECIPE_LIST, recipeListParser);
      PovarenokRecipeExtractor recipeDetailParser = new PovarenokRecipeExtractor();
      PageParserEntry recipeDetailEntry = new PageParserEntry(PageType.RECIPE_DETAIL, recipeDetailParser);
      entries[1] = recipeDetailEntry;
      ItemParser commentsFormParser = new ItemParser(1);
      entries[2] = new PageParserEntry(PageType.RECIPE_COMMENTS_FORM, commentsFormParser);
      ItemParser rubricsParser = new ItemParser(0);
      entries[3] = new PageParserEntry(PageType.COOKBOOK_RUBRICS, rubricsParser);
      this.parsers = MapUtils.mapOf(entries);
   }

   /**
    * Any exception from config loading, HTML parsing or the parser itself is caught, logged with
    * the type name, and turned into a null result.
    */
   public final Object loadPage(PageType type, String html, String baseUrl) {

      try {
         ConfigResponse config = this.pageSource.loadConfig(type, baseUrl);
         SelectorBag selectors = new SelectorBag(type, config);
         Document document = DocumentParser.parse(html, baseUrl);
         Object parser = this.parsers.get(type);
         // A type with no registered parser yields null rather than failing.
         PageParser pageParser = parser instanceof PageParser ? (PageParser) parser : null;
         return pageParser != null ? pageParser.parse(document, baseUrl, selectors) : null;
      } catch (Exception e) {
         Object[] logArgs = new Object[]
                 {
                      type.name()
                 };
         AppLog.logInfo(logArgs);
         return null;
      }
   }


   /**
    * Stricter than loadPage: each config value, selector match and cross-check must succeed or the
    * page is rejected through Checks.throwIllegalArgument. pageNumber is 1-based.
    */
   public final CookbookPage parseCookbookPage(int pageNumber, String html, String baseUrl) {
      if (pageNumber <= 0) {
         Checks.throwIllegalArgument("Failed requirement.");
         return null;
      }
      ConfigManager source = this.pageSource;
      PageType listType = PageType.RECIPE_LIST;
      ConfigResponse listConfig = source.loadConfig(listType, baseUrl);
      if (listConfig == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      PageType rubricsType = PageType.COOKBOOK_RUBRICS;
      ConfigResponse rubricsConfig = source.loadConfig(rubricsType, baseUrl);
      if (rubricsConfig == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      Document document = DocumentParser.parse(html, baseUrl);

      String cookbookRootSel = listConfig.getRequired("cookbook_root");
      if (cookbookRootSel == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      // Every later list check searches inside this root, so a page without it is rejected at
      // once.
      Element root = ElementSelector.selectFirst(document, cookbookRootSel);
      if (root == null) {
         Checks.throwIllegalArgument("Не удалось распознать страницу книги");
         return null;
      }
      String recipeArticleSel = listConfig.getRequired("recipe_article");
      if (recipeArticleSel == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      Elements recipeArticles = ElementSelector.selectAll(root, recipeArticleSel);
      String recipeLinksSel = listConfig.getRequired("cookbook_recipe_links");
      if (recipeLinksSel == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      Elements recipeLinks = ElementSelector.selectAll(root, recipeLinksSel);
      String emptyPattern = listConfig.getOptional("cookbook_empty");
      if (emptyPattern == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      // Tested against the root's visible text; a match means the page says the cookbook has
      // nothing in it.
      Pattern pattern = new Pattern(emptyPattern);
      String rootText = root.text();
      if (pattern.matches(rootText)) {
         // An empty cookbook is only valid on the first page and shows just the general list
         if (recipeArticles.isEmpty() && recipeLinks.isEmpty() && pageNumber == 1) {
            List cookbookOverview = ListFactory.listOf(new CookbookRubric("Общий список", -1));
            // Returns no recipes, a single catch-all rubric with id -1, and a last page of 1.
            return new CookbookPage(EmptyItemList.INSTANCE, cookbookOverview, 1);
         }
         Checks.throwIllegalArgument("Противоречивая пустая страница книги");
         return null;
      }
      // Without the empty marker, a missing article or link list means the selectors failed rather
      // than a truly empty book.
      if (recipeArticles.isEmpty() || recipeLinks.isEmpty()) {
         Checks.throwIllegalArgument("Не подтверждён пустой список книги");
         return null;
      }

      SelectorBag listSelectors = new SelectorBag(listType, listConfig);
      // Parses over the whole document, not just the root, so the checks below compare its output
      // with the root's articles and links.
      List recipes = new ItemParser(2).parseItems(document, baseUrl, listSelectors);
      String recipeIdPattern = listConfig.getOptional("recipe_id");
      if (recipeIdPattern == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      Pattern recipeIdRegex = new Pattern(recipeIdPattern);
      ArrayList recipeIds = new ArrayList<>(SizeHints.collectionSizeOrDefault(recipeLinks, 10));
      for (Object link : recipeLinks) {
         // Pulls the numeric recipe id out of each link's href; a link whose href lacks an id
         // rejects the page.
         Number recipeId = RegexNumbers.findNumber(((Element) link).attr("href"), recipeIdRegex);
         if (recipeId == null) {
            Checks.throwIllegalArgument("Required value was null.");
            return null;
         }
         recipeIds.add(Integer.valueOf(recipeId.intValue()));
      }
      // As a set, duplicate links to one recipe count once.
      Set recipeIdSet = ListUtils.toSet(recipeIds);

      ArrayList recipeItems = (ArrayList) recipes;
      // Each recipe article must yield one parsed item, so a miss or an extra item is caught here.
      if (recipeItems.size() != recipeArticles.size()) {
         Checks.throwIllegalArgument("Неполный разбор рецептов книги");
         return null;
      }
      for (Object item : recipeItems) {
         Integer id = ((RecipeItem) item).id;
         if (id == null || id.intValue() <= 0) {
            Checks.throwIllegalArgument("Неполный разбор рецептов книги");
            return null;
         }
      }
      ArrayList recipeDetailIds = new ArrayList<>(SizeHints.collectionSizeOrDefault(recipes, 10));
      for (Object item : recipeItems) {
         recipeDetailIds.add(((RecipeItem) item).id);
      }
      // The ids found in items and links must match as sets; for example, items {5, 7} against
      // links 5, 7, 7 pass, but items {5} against links 5, 7 fail.
      if (!ListUtils.toSet(recipeDetailIds).equals(recipeIdSet)) {
         Checks.throwIllegalArgument("Селекторы пропустили рецепты книги");
         return null;
      }

      String paginationPattern = listConfig.getOptional("cookbook_pagination");
      if (paginationPattern == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      // Searched in the raw HTML rather than the parsed document.
      PatternMatcher pagination = new Pattern(paginationPattern).find(html);
      int lastPage;
      if (pagination == null) {
         // Without pagination text only a single page without a paginator is accepted
         if (pageNumber != 1) {
            Checks.throwIllegalArgument("Не удалось распознать пагинацию книги");
            return null;
         }
         String paginatorSel = listConfig.getRequired("cookbook_paginator");
         if (paginatorSel == null) {
            Checks.throwIllegalArgument("Required value was null.");
            return null;
         }
         // A paginator element with no readable pagination text means the page count is unknown,
         // so the page is rejected.
         if (!ElementSelector.selectAll(document, paginatorSel).isEmpty()) {
            Checks.throwIllegalArgument("Не удалось распознать пагинацию книги");
            return null;
         }
         lastPage = 1;
      } else {
         // Group 2 holds the current page, group 1 the last page
         if (Integer.parseInt((String) pagination.groups().get(2)) != pageNumber) {
            Checks.throwIllegalArgument("Сервер вернул другую страницу книги");
            return null;
         }
         lastPage = Integer.parseInt((String) pagination.groups().get(1));
         // A last page below the requested one would be a contradictory paginator.
         if (lastPage < pageNumber) {
            Checks.throwIllegalArgument("Failed requirement.");
            return null;
         }
      }

      String rubricSelectSel = rubricsConfig.getRequired("rubric_select");
      if (rubricSelectSel == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      Element rubricSelect = ElementSelector.selectFirst(document, rubricSelectSel);
      if (rubricSelect == null) {
         Checks.throwIllegalArgument("Не удалось распознать рубрики книги");
         return null;
      }
      String rubricOptionSel = rubricsConfig.getRequired("rubric_option");
      if (rubricOptionSel == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      Elements rubricOptions = ElementSelector.selectAll(rubricSelect, rubricOptionSel);
      if (rubricOptions.isEmpty()) {
         Checks.throwIllegalArgument("Пустой список вариантов рубрик");
         return null;
      }
      // Holds the name of the option attribute that carries the rubric id, not the id itself.
      String rubricIdAttr = rubricsConfig.getValue("rubric_id");
      if (rubricIdAttr == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      String nonRecipeRubric = rubricsConfig.getOptional("non_recipe_rubric");
      if (nonRecipeRubric == null) {
         Checks.throwIllegalArgument("Required value was null.");
         return null;
      }
      Pattern nonRecipePattern = new Pattern(nonRecipeRubric);
      // Every recipe rubric needs a non-negative numeric id and a visible title
      for (Object option : rubricOptions) {
         Element optionElement = (Element) option;
         String rubricId = optionElement.attr(rubricIdAttr);
         // Options whose id matches the non-recipe pattern skip the numeric and title checks.
         if (!nonRecipePattern.matches(rubricId)) {
            Number number = NumberParser.parseNumber(rubricId);
            if (number == null || number.intValue() < 0 || StringChecks.isBlank(optionElement.text())) {
               Checks.throwIllegalArgument("Неполный разбор рубрик книги");
               return null;
            }
         }
      }
      // Rubric items are parsed from the whole document with the rubrics config, after the option
      // checks above have passed.
      List rubrics = new ItemParser(0).parseItems(document, baseUrl, new SelectorBag(rubricsType, rubricsConfig));
      return new CookbookPage(recipes, rubrics, lastPage);
   }

   /**
    * Never returns null: a failed load or a missing parser gives EmptyItemList.INSTANCE.
    */
   public final List fetchRecipeList(String html, String baseUrl) {
      Object[] logArgs = new Object[]
              {
                      baseUrl,
                      html.length()
              };
      AppLog.logVerbose(logArgs);
      ConfigManager source = this.pageSource;
      PageType type = PageType.RECIPE_LIST;
      // This config is only used for logging its size; loadPage loads it again for the actual
      // parse.
      ConfigResponse config = source.loadConfig(type, baseUrl);
      if (config == null) {
         AppLog.logDebug();
      } else {
         Map propsMap = config.getAll();
         AppLog.logVerbose(propsMap != null ? propsMap.size() : 0);
      }

      List result = (List)this.loadPage(type, html, baseUrl);
      if (result == null) {
         result = EmptyItemList.INSTANCE;
      }

      return result;
   }
}
