/*
 * Turns a comments page response into a CommentsPage. parse pulls the HTML out of a JSON or JSONP
 * wrapper, or falls back to a hand-written string scan, then parses it with Jsoup and hands the
 * comments root to parseComments. parseComments walks direct children whose id starts with
 * comment_node_, builds a Comment from each node's text block, quote, images, author, date and
 * avatar, and recurses into the node for replies. Pager links across the whole page are scanned
 * separately for the highest page number. Any RuntimeException in parse becomes an error result
 * instead of propagating.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.QueryParser;

public final class CommentParser {
   /**
    * Tried in this order; the first selector that matches inside a node is taken as its text
    * block, so earlier entries win when several match.
    */
   public static final List COMMENT_SELECTORS = ArrayLists.listOf(new String[]{".comment-text", ".comment-body", ".text", ".text-comment", ".message", "div[id^=cmcontent]", "div[id^=comment_text_]"});
   /**
    * Lazy-loading attributes come before src, so the first non-blank value in this order is taken
    * as the image source.
    */
   public static final List IMAGE_ATTRIBUTES = ArrayLists.listOf(new String[]{"data-src", "data-original", "data-lazy-src", "src"});
   /**
    * Checked against an image's class, id and role joined by spaces and lowercased; any hit drops
    * the image.
    */
   public static final List IGNORED_IMAGE_KEYWORDS = ArrayLists.listOf(new String[]{"avatar", "emoji", "emoticon", "spacer", "pixel", "placeholder"});
   /**
    * Matched as substrings of the lowercased first source, not only at its end, so "/avatar" also
    * drops a path like /avatars/1.png.
    */
   public static final List IGNORED_PATH_SUFFIXES = ArrayLists.listOf(new String[]{"/avatar", "/spacer", "/pixel", "/placeholder"});

   /**
    * Collects comments from parent's direct children, in document order. topParentId goes into
    * each Comment built at this level. A node with a number after comment_node_ becomes at most
    * one Comment, and its replies come from recursing into that node with its own number. A node
    * whose id is exactly comment_node_ is not a comment; its children are read into this same
    * level. A node with no text, images or quote yields nothing, so the result can be shorter than
    * the node count.
    */
   public static ArrayList parseComments(Element parent, Long topParentId) {
      ArrayList children = new Elements(parent.children());
      ArrayList commentNodes = new ArrayList();
      int childCount = children.size();

      for(int childIndex = 0; childIndex < childCount; ++childIndex) {
         Object child = children.get(childIndex);
         // Only direct children are examined here; deeper comment nodes are reached through the
         // recursion below.
         if (TextReplacer.startsWith(((Element)child).id(), "comment_node_", false)) {
            commentNodes.add(child);
         }
      }

      ArrayList comments = new ArrayList();
      int nodeCount = commentNodes.size();

      for(int nodeIndex = 0; nodeIndex < nodeCount; ++nodeIndex) {
         Element commentNode = (Element)commentNodes.get(nodeIndex);
         List result;
         // A bare comment_node_ id carries no number, so the node is treated as a wrapper and
         // flattened into this level.
         if (!commentNode.id().equals("comment_node_")) {
            // mapTarget is the number after the prefix; for example, comment_node_4521 gives 4521.
            Long mapTarget = NumberParser.parseLong(TextUtils2.removePrefix(commentNode.id(), "comment_node_"));
            // The work is done on a clone so that removing nested replies does not alter
            // commentNode, which the recursive call for replies still needs intact.
            Element nodeElement = commentNode.clone();
            nodeElement.getClass();

            // Nested comment nodes are dropped so only this comment's own content is read
            ArrayList nodeChildren = new Elements(nodeElement.children());
            ArrayList nestedNodes = new ArrayList();
            int nodeChildCount = nodeChildren.size();

            for(int childIndex = 0; childIndex < nodeChildCount; ++childIndex) {
               Object child = nodeChildren.get(childIndex);
               if (TextReplacer.startsWith(((Element)child).id(), "comment_node_", false)) {
                  nestedNodes.add(child);
               }
            }

            int nestedCount = nestedNodes.size();

            for(int nestedIndex = 0; nestedIndex < nestedCount; ++nestedIndex) {
               ((Element)nestedNodes.get(nestedIndex)).remove();
            }

            // The loop stops at the first selector with a match. qEl stays null only when none of
            // the selectors matches the node.
            Iterable selectors = CommentParser.COMMENT_SELECTORS;
            Iterator selectorIterator = selectors.iterator();
            Element qEl;
            do {
               if (!selectorIterator.hasNext()) {
                  qEl = null;
                  break;
               }
               qEl = ElementSelector.selectFirst(nodeElement, (String)selectorIterator.next());
            } while (qEl == null);

            RichText quote;
            if (qEl != null) {
               // Only a blockquote.bb_quote inside the text block counts as the quote, and a blank
               // one is treated as no quote.
               Element quoteElement = ElementSelector.selectFirst(qEl, "blockquote.bb_quote");
               if (quoteElement != null) {
                  quote = HtmlTextExtractor.extractText(quoteElement, false);
                  if (quote.isBlank()) {
                     quote = null;
                  }
               } else {
                  quote = null;
               }
            } else {
               quote = null;
            }

            Element contentElement;
            // The text block is cloned before its quotes are removed. qEl keeps the quote for the
            // extraction above, and contentText holds only the comment's own words.
            if (qEl != null && (contentElement = qEl.clone()) != null) {
               ElementSelector.select(contentElement, "blockquote.bb_quote").remove();
            } else {
               contentElement = null;
            }

            RichText contentText;
            if (contentElement != null) {
               contentText = HtmlTextExtractor.extractText(contentElement, false);
               if (contentText.isBlank()) {
                  contentText = null;
               }
            } else {
               contentText = null;
            }

            String text;
            // When no selector matched, contentElement is null and text comes from the loop below.
            // Otherwise text is the trimmed plain form of contentText, or an empty string when
            // that is blank.
            if (contentElement == null) {
               Iterator fallbackIterator = selectors.iterator();

               while(true) {
                  if (!fallbackIterator.hasNext()) {
                     // No text block matched: strip page chrome and use the whole node's text
                     Element fallbackElement = nodeElement.clone();
                     fallbackElement.getClass();
                     ElementSelector.select(fallbackElement, "script, style, .toolbar-area, .menu-btns, input, textarea, .comment-reply, .user-info-main, .comments-footer, [onclick]").remove();
                     String fallbackText = fallbackElement.text();
                     fallbackText.getClass();
                     // Runs of whitespace collapse to one space and the ends are trimmed; for
                     // example, "Great\n\n  recipe " becomes "Great recipe".
                     text = TextUtils2.trim(new Pattern("\\s+").replaceAll(fallbackText, " ")).toString();
                     break;
                  }

                  Element textElement = ElementSelector.selectFirst(nodeElement, (String)fallbackIterator.next());
                  if (textElement != null) {
                     String rawText = textElement.text();
                     if (rawText != null) {
                        text = TextUtils2.trim(rawText).toString();
                        if (TextUtils2.isBlank(text)) {
                           text = null;
                        }

                        if (text != null) {
                           break;
                        }
                     }
                  }
               }
            } else {
               if (contentText != null) {
                  text = TextUtils2.trim(contentText.toPlainText()).toString();
               } else {
                  text = null;
               }

               // text is non-null from here on in this branch. A blank text still lets the comment
               // through if it has images or a quote.
               if (text == null) {
                  text = "";
               }
            }

            List imageUrlList;
            if (contentElement != null) {
               // A LinkedHashSet keeps first-seen order and drops repeats. For example, an img and
               // the link wrapping it both resolve to the link's URL, which is stored once.
               AbstractCollection imageUrls = new LinkedHashSet();
               // Both images and links are candidates. A link with no img inside is kept only if
               // its href path ends in an image extension.
               ArrayList imageCandidates = ElementSelector.select(contentElement, "img, a[href]");
               imageCandidates.getClass();
               int candidateCount = imageCandidates.size();
               int candidateIndex = 0;

               candidates:
               while(candidateIndex < candidateCount) {
                  Element element = (Element)imageCandidates.get(candidateIndex);
                  ++candidateIndex;
                  Element targetElement;
                  if (EqualityUtil.equal(element.normalName(), "img")) {
                     targetElement = element;
                  } else {
                     // For a link, the first img inside it stands for the link; null means a plain
                     // link with no image.
                     targetElement = ElementSelector.selectFirst(element, "img");
                  }

                  Iterable imageAttributes = CommentParser.IMAGE_ATTRIBUTES;
                  if (targetElement != null) {
                     // Class, id and role are joined by spaces and then lowercased. For example,
                     // "User-Avatar", "" and "img" give "user-avatar  img", which contains the
                     // avatar keyword and drops the image.
                     String cacheString = ListUtils.join(ArrayLists.listOf(new String[]{targetElement.attr("class").trim(), targetElement.id(), targetElement.attr("role")}), " ", null, null, null, 62);
                     cacheString = cacheString.toLowerCase(Locale.ROOT);
                     cacheString.getClass();
                     ArrayList sources = new ArrayList();

                     for(String attributeName : (Iterable<String>)imageAttributes) {
                        String attributeValue = targetElement.attr(attributeName);
                        attributeValue.getClass();
                        String trimmedValue = TextUtils2.trim(attributeValue).toString();
                        if (TextUtils2.isBlank(trimmedValue)) {
                           trimmedValue = null;
                        }

                        if (trimmedValue != null) {
                           sources.add(trimmedValue);
                        }
                     }

                     // Only the first non-blank source is checked against the path suffixes, while
                     // every source is checked for a smiley code.
                     String firstSource = (String)ListUtils.firstOrNull(sources);
                     if (firstSource == null) {
                        firstSource = "";
                     }

                     String firstSourceLower = firstSource.toLowerCase(Locale.ROOT);
                     firstSourceLower.getClass();

                     // Smileys, decorative images and 1px trackers are not comment images
                     for(Object source : sources) {
                        // Any source that SmileCatalog recognises as a smiley skips the whole
                        // candidate through the labelled continue.
                        if (SmileCatalog.extractSmileCode((String)source) != null) {
                           continue candidates;
                        }
                     }

                     for(Object keyword : IGNORED_IMAGE_KEYWORDS) {
                        if (TextUtils2.contains(cacheString, (CharSequence)keyword, false)) {
                           continue candidates;
                        }
                     }

                     for(Object suffix : IGNORED_PATH_SUFFIXES) {
                        if (TextUtils2.contains(firstSourceLower, (CharSequence)suffix, false)) {
                           continue candidates;
                        }
                     }

                     // Images declared 1 pixel wide or high are skipped. This plain continue also
                     // moves to the next candidate, because it sits directly in the outer loop.
                     if (EqualityUtil.equal(targetElement.attr("width"), "1") || EqualityUtil.equal(targetElement.attr("height"), "1")) {
                        continue;
                     }
                  }

                  String imageUrl;
                  findUrl: {
                     if (targetElement != null) {
                        // Prefer the link wrapping the image, else its own source attributes
                        Evaluator destroyableVar = QueryParser.parse("a[href]");
                        Element rootVar = targetElement;

                        Element ancestor;
                        // The walk up reaches the document root, which the a[href] evaluator needs
                        // as its matching context.
                        while((ancestor = rootVar.parent()) != null) {
                           rootVar = ancestor;
                        }

                        Element targetVar = targetElement;

                        // targetVar ends as the nearest ancestor-or-self matching a[href], or null
                        // when the image sits in no link.
                        while(!destroyableVar.matches(rootVar, targetVar)) {
                           targetVar = targetVar.parent();
                           if (targetVar == null) {
                              break;
                           }
                        }

                        if (targetVar != null) {
                           // A blank href falls through to the image's own source attributes.
                           imageUrl = targetVar.attr("href");
                           if (imageUrl != null) {
                              if (TextUtils2.isBlank(imageUrl)) {
                                 imageUrl = null;
                              }

                              if (imageUrl != null) {
                                 break findUrl;
                              }
                           }
                        }

                        // The same attribute order as IMAGE_ATTRIBUTES applies, so data-src is
                        // preferred over src when both are set.
                        for(Object attributeName : imageAttributes) {
                           String attributeValue = targetElement.attr((String)attributeName);
                           attributeValue.getClass();
                           imageUrl = TextUtils2.trim(attributeValue).toString();
                           if (imageUrl.length() <= 0) {
                              imageUrl = null;
                           }

                           if (imageUrl != null) {
                              break findUrl;
                           }
                        }

                        imageUrl = null;
                     } else {
                        String href = element.attr("href");
                        href.getClass();
                        // Fragment and query are cut before the extension test. For example,
                        // /img/Cake.JPG?w=300#top becomes /img/cake.jpg after lowercasing, which
                        // matches.
                        String path = TextUtils2.substringBefore(TextUtils2.substringBefore(href, '#'), '?');
                        String lowerPath = path.toLowerCase(Locale.ROOT);
                        lowerPath.getClass();
                        if ((new Pattern(".*\\.(?:avif|gif|jpe?g|png|webp)$")).matches(lowerPath)) {
                           // The original href is kept here and is trimmed when it is stored
                           // below.
                           imageUrl = element.attr("href");
                        } else {
                           imageUrl = null;
                        }
                     }
                  }

                  if (imageUrl != null) {
                     // The URL goes into a temporary attribute so that absUrl can resolve a
                     // relative value such as /uploads/a.jpg against the base URI given to Jsoup
                     // in parse.
                     element.attr("data-comment-image-url", TextUtils2.trim(imageUrl).toString());
                     String attrValue = element.absUrl("data-comment-image-url");
                     attrValue.getClass();
                     // Only http and https results are kept. absUrl gives an empty string when it
                     // cannot resolve a URL, and that also fails this test.
                     if (!TextReplacer.startsWith(attrValue, "https://", true) && !TextReplacer.startsWith(attrValue, "http://", true)) {
                        attrValue = null;
                     }

                     if (attrValue != null) {
                        imageUrls.add(attrValue);
                     }
                  }
               }

               imageUrlList = ListUtils.toList(imageUrls);
            } else {
               imageUrlList = null;
            }

            // A comment without a text block gets an empty image list instead of null.
            List emptyList = Collections.emptyList();
            if (imageUrlList == null) {
               imageUrlList = emptyList;
            }

            Comment comment;
            // A node is kept if it has non-blank text, at least one image, or a quote.
            if (!TextUtils2.isBlank(text) || !imageUrlList.isEmpty() || quote != null) {
               // Matches come back in document order, and the first link with non-blank text wins.
               // An icon-only avatar link placed before the name link is therefore passed over.
               ArrayList authorLinks = ElementSelector.select(nodeElement, "a.user-link, .user-info a[href], .user-info-main a[href], .comment-author a[href], a[href*=/users/]");
               authorLinks.getClass();
               int linkCount = authorLinks.size();
               Element authorLink = null;

               for(int linkIndex = 0; linkIndex < linkCount; ++linkIndex) {
                  Element link = (Element)authorLinks.get(linkIndex);
                  String linkText = link.text();
                  linkText.getClass();
                  if (!TextUtils2.isBlank(TextUtils2.trim(linkText).toString())) {
                     authorLink = link;
                     break;
                  }
               }

               String authorName;
               findAuthor: {
                  if (authorLink != null) {
                     String linkText = authorLink.text();
                     if (linkText != null) {
                        authorName = TextUtils2.trim(linkText).toString();
                        if (TextUtils2.isBlank(authorName)) {
                           authorName = null;
                        }

                        if (authorName != null) {
                           break findAuthor;
                        }
                     }
                  }

                  // Without a usable author link, the name comes from a .user-name or
                  // .comment-author element, and profileUrl stays null.
                  Element nameElement = ElementSelector.selectFirst(nodeElement, ".user-name, .comment-author");
                  String nameText;
                  if (nameElement == null || (nameText = nameElement.text()) == null) {
                     authorName = null;
                  } else {
                     authorName = TextUtils2.trim(nameText).toString();
                     if (TextUtils2.isBlank(authorName)) {
                        authorName = null;
                     }
                  }
               }

               // The date is kept as the page shows it, only trimmed; no parsing happens here.
               Element dateElement = ElementSelector.selectFirst(nodeElement, ".date, .i-time, time, .comment-date, .user-info-main span");
               String dateText;
               String rawDate;
               if (dateElement == null || (rawDate = dateElement.text()) == null) {
                  dateText = null;
               } else {
                  dateText = TextUtils2.trim(rawDate).toString();
                  if (TextUtils2.isBlank(dateText)) {
                     dateText = null;
                  }
               }

               // The avatar is the first img[src] in the clone. Replies were removed from the
               // clone, so their avatars cannot be picked.
               String avatarUrl = ElementUtils.imageSrc(nodeElement, "img[src]");
               // Replies are read from the unmodified commentNode, with this comment's number as
               // their topParentId, because the clone no longer holds them.
               ArrayList replies = parseComments(commentNode, mapTarget);
               // A link to showCommentEdit inside the node marks the comment as editable.
               boolean editable = ElementSelector.selectFirst(nodeElement, "a[href*=showCommentEdit]") != null;
               String profileUrl = null;
               if (authorLink != null) {
                  profileUrl = ElementUtils.attr(authorLink, "href");
                  if (TextUtils2.isBlank(profileUrl)) {
                     profileUrl = null;
                  }
               }

               comment = new Comment(mapTarget, topParentId, authorName, profileUrl, avatarUrl, dateText, text, replies, imageUrlList, contentText, quote, editable);
            } else {
               comment = null;
            }

            // Each numbered node contributes zero or one comment here; its replies live inside
            // that comment, not in this list.
            result = comment != null ? Singletons.singletonList(comment) : emptyList;
         } else {
            // The bare wrapper is flattened: its comments join this level with the same
            // topParentId.
            result = parseComments(commentNode, topParentId);
         }

         comments.addAll(result);
      }

      return comments;
   }

   /**
    * Reads a comments page response: the JSON (or JSONP) wrapper's "html" value, parsed as a body
    * fragment, gives the comment tree and the highest page number the pager links to.
    */
   public final AuthResult<CommentsPage> parse(String text) {
      try {
            // A null text throws here and ends up as the ParseError result below.
            text.getClass();
            String payload = TextUtils2.trim(text).toString();

            // Strips a trailing semicolon and one pair of wrapping parentheses; for example,
            // ({"html":"<p>"}); becomes {"html":"<p>"}.
            payload = TextUtils2.removeSuffix(payload, ";");
            payload = TextUtils2.removePrefix(payload, "(");
            payload = TextUtils2.removeSuffix(payload, ")");

            if (TextUtils2.isBlank(payload)) {
                payload = null;
            }

            String extractedHtml = null;
            if (payload != null) {
                Object htmlResult;
                try {
                    // Malformed or non-object JSON throws here. The failure is caught,
                    // extractedHtml stays null, and the manual scan below runs instead.
                    JsonElement htmlNode = JsonParser.parseString(payload).getAsJsonObject().get("html");
                    if (htmlNode != null) {
                        // A non-primitive or blank html value is treated as absent.
                        String htmlValue = htmlNode.isJsonPrimitive() ? htmlNode.getAsString() : null;
                        if (htmlValue != null && !TextUtils2.isBlank(htmlValue)) {
                            htmlResult = htmlValue;
                        } else {
                            htmlResult = null;
                        }
                    } else {
                        htmlResult = null;
                    }
                } catch (Throwable e) {
                    htmlResult = kotlin.ResultKt.createFailure(e);
                }
                extractedHtml = (String) (htmlResult instanceof kotlin.Result.Failure ? null : htmlResult);
            }

            String html;
            if (extractedHtml != null) {
                html = extractedHtml;
            } else {
                // html starts as the raw text and stays that way unless the scan below finds a
                // closed string.
                html = text;

                // Ручной разбор строкового значения поля "html" в исходном ответе
                int idx = TextUtils2.indexOf(text, "\"html\"", 0, false, 6);
                if (idx != -1) {
                    int colonIdx = TextUtils2.indexOfChar(text, ':', idx, 4);
                    if (colonIdx != -1) {
                        int startQuote = TextUtils2.indexOfChar(text, '"', colonIdx + 1, 4);
                        if (startQuote != -1) {
                            StringBuilder sb = new StringBuilder();
                            boolean escaping = false;
                            for (int i2 = startQuote + 1; i2 < text.length(); i2++) {
                                char c = text.charAt(i2);

                                if (escaping) {
                                    if (c == 'u' && i2 + 4 < text.length()) {
                                        try {
                                            sb.append((char) Integer.parseInt(text.substring(i2 + 1, i2 + 5), 16));
                                            i2 += 4;
                                            escaping = false;
                                            continue;
                                        } catch (NumberFormatException nfe) {
                                            // Not four hex digits: handled by the switch below
                                        }
                                    }
                                    char c2 = c;
                                    // Matching is done in lower case, so \N and \T decode like \n
                                    // and \t. Any other escaped character is appended as itself,
                                    // so \b appends the letter b.
                                    switch (Character.toLowerCase(c2)) {
                                        case 'r':
                                            c = '\r';
                                            break;
                                        case '\\':
                                            c = '\\';
                                            break;
                                        case 't':
                                            c = '\t';
                                            break;
                                        case '\"':
                                            c = '\"';
                                            break;
                                        case 'n':
                                            c = '\n';
                                            break;
                                        case '/':
                                            c = '/';
                                            break;
                                        default:
                                            c = c2;
                                            break;
                                    }
                                    sb.append(c);
                                    escaping = false;
                                } else if (c == '\\') {
                                    escaping = true;
                                } else if (c == '\"') {
                                    // An unescaped quote closes the string. If none is found
                                    // before the end, html keeps the whole raw text.
                                    html = sb.toString();
                                    break;
                                } else {
                                    sb.append(c);
                                }
                            }
                        }

                    }
                }

            }

            // Создаём пустой документ и разбираем HTML комментариев в его body
            Document doc2 = Jsoup.parseBodyFragment(html, "https://www.povarenok.ru/");

            // Comments are read from #comments_tree when it is present, otherwise from the whole
            // body.
            Element commentsTree = ElementSelector.selectFirst(doc2, "#comments_tree");
            Element commentsRoot = commentsTree != null ? (Element) commentsTree : doc2.body();
            String text1 = commentsRoot.text();
            text1.getClass();

            // When the root's text contains the page's no-comments notice, no parsing is done and
            // the list is empty.
            List cl = TextUtils2.contains(text1, "Пока нет комментариев", true)
                    ? Collections.emptyList()
                    : CommentParser.parseComments(commentsRoot, null);

            // isEmpty reflects the parsed list, so it is also true when comment nodes exist but
            // none of them yields a comment.
            boolean isEmpty = cl.isEmpty();

            // Every link on the page is checked for a page number, not only those under the
            // comments root.
            ArrayList allLinks = ElementSelector.select(doc2, "a[href], a[onclick]");
            allLinks.getClass();

            ArrayList<Integer> pages = new ArrayList<>();
            for (Object element : allLinks) {
                Element link = (Element) element;
                String text2 = link.text();
                text2.getClass();
                String lineText = TextUtils2.trim(text2).toString();

                Locale locale = Locale.forLanguageTag("ru");
                locale.getClass();
                lineText = lineText.toLowerCase(locale);
                lineText.getClass();

                // The onclick value is checked first; href is used only when onclick is blank.
                String href = link.attr("onclick");
                if (TextUtils2.isBlank(href)) {
                    href = link.attr("href");
                }

                href.getClass();
                // For example, an href ending in ?page=3 captures 3 in the first group, and
                // onclick commentsPage(12, 4) captures 4 in the third group.
                Pattern pattern = new Pattern("page[=/](\\d+)|page=(\\d+)|commentsPage\\([^,]+,\\s*(\\d+)\\)");
                PatternMatcher matchResult = pattern.find(href);

                Integer foundPage;
                if (matchResult != null) {
                    List<String> groups = matchResult.groups();
                    String nonEmptyGroup = null;
                    // Group 0, the whole match, is dropped, and the first non-blank capture group
                    // is taken as the page number.
                    for (Object group : ListUtils.dropFirst(groups)) {
                        if (!TextUtils2.isBlank((String) group)) {
                            nonEmptyGroup = (String) group;
                            break;
                        }
                    }

                    foundPage = null;
                    if (nonEmptyGroup != null) {
                        foundPage = NumberParser.parse(nonEmptyGroup);
                    }
                } else {
                    foundPage = null;
                }

                // A page number is kept only when the link text, lowercased with the Russian
                // locale, contains one of the two next-page words or any digit. A link labelled 5
                // qualifies; an arrow-only link does not.
                if (foundPage != null && (TextUtils2.contains(lineText, "след", false) || TextUtils2.contains(lineText, "дальше", false) || new Pattern("\\d+").find(lineText) != null)) {
                    pages.add(foundPage);
                }
            }

            // nextPage is the largest qualifying page number, or null when no link qualifies. It
            // is not compared with the current page.
            Integer nextPage = (Integer) ListUtils.maxOrNull(pages);

            return new SuccessResult(new CommentsPage(cl, isEmpty, nextPage));
      } catch (RuntimeException e) {
         // Any RuntimeException above is returned as a ParseError result instead of being thrown.
         return new ErrorResult2("Could not parse comments", e, AuthError.ParseError, null, null, null, null);
      }
   }
}
