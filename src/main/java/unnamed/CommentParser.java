package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public final class CommentParser {
   /**
    * Tried in this order; the first selector that matches in a node supplies the comment's text
    * block.
    */
   public static final List COMMENT_SELECTORS = ArrayLists.listOf(new String[]{".comment-text", ".comment-body", ".text", ".text-comment", ".message", "div[id^=cmcontent]", "div[id^=comment_text_]"});
   /**
    * Read in this order, so the data-* attributes win over src when several are set.
    */
   public static final List IMAGE_ATTRIBUTES = ArrayLists.listOf(new String[]{"data-src", "data-original", "data-lazy-src", "src"});
   /**
    * Checked against the image's class, P() and role, joined and lowercased.
    */
   public static final List IGNORED_IMAGE_KEYWORDS = ArrayLists.listOf(new String[]{"avatar", "emoji", "emoticon", "spacer", "pixel", "placeholder"});
   /**
    * Matched with contains, not as a suffix, against the lowercased first source, so /avatar
    * anywhere in the URL excludes it, e.g. /avatars/1.png.
    */
   public static final List IGNORED_PATH_SUFFIXES = ArrayLists.listOf(new String[]{"/avatar", "/spacer", "/pixel", "/placeholder"});

   /**
    * Collects comments from the direct children of parent whose P() starts with comment_node_, in
    * document order. Each comment's replies are parsed recursively, with its own id as their
    * topParentId.
    */
   public static ArrayList parseComments(xe0 parent, Long topParentId) {
      ArrayList children = new ye0(parent.I());
      ArrayList commentNodes = new ArrayList();
      int childCount = children.size();

      for(int childIndex = 0; childIndex < childCount; ++childIndex) {
         Object child = children.get(childIndex);
         if (TextReplacer.startsWith(((xe0)child).P(), "comment_node_", false)) {
            commentNodes.add(child);
         }
      }

      ArrayList comments = new ArrayList();
      int nodeCount = commentNodes.size();

      for(int nodeIndex = 0; nodeIndex < nodeCount; ++nodeIndex) {
         xe0 commentNode = (xe0)commentNodes.get(nodeIndex);
         List result;
         // A node named exactly comment_node_ has no id and is not a comment itself. Its children
         // are parsed with the same topParentId and merged flat into this level.
         if (!commentNode.P().equals("comment_node_")) {
            // The id is the text after the prefix, e.g. comment_node_42 gives 42.
            Long mapTarget = NumberParser.parseLong(TextUtils2.removePrefix(commentNode.P(), "comment_node_"));
            xe0 nodeElement = commentNode.J_2();
            nodeElement.getClass();

            // Nested comment nodes are dropped so only this comment's own content is read
            ArrayList nodeChildren = new ye0(nodeElement.I());
            ArrayList nestedNodes = new ArrayList();
            int nodeChildCount = nodeChildren.size();

            for(int childIndex = 0; childIndex < nodeChildCount; ++childIndex) {
               Object child = nodeChildren.get(childIndex);
               if (TextReplacer.startsWith(((xe0)child).P(), "comment_node_", false)) {
                  nestedNodes.add(child);
               }
            }

            int nestedCount = nestedNodes.size();

            for(int nestedIndex = 0; nestedIndex < nestedCount; ++nestedIndex) {
               ((xe0)nestedNodes.get(nestedIndex)).A();
            }

            Iterable selectors = CommentParser.COMMENT_SELECTORS;
            Iterator selectorIterator = selectors.iterator();
            xe0 qEl;
            // The first selector in COMMENT_SELECTORS order that finds an element sets qEl; qEl is
            // null when none match.
            do {
               if (!selectorIterator.hasNext()) {
                  qEl = null;
                  break;
               }
               qEl = ElementSelector.selectFirst(nodeElement, (String)selectorIterator.next());
            } while (qEl == null);

            RichText quote;
            if (qEl != null) {
               xe0 quoteElement = ElementSelector.selectFirst(qEl, "blockquote.bb_quote");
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

            xe0 contentElement;
            // The quote was already read from qEl, so removing quote blocks here keeps quoted text
            // out of contentText and out of the image scan without losing it.
            if (qEl != null && (contentElement = qEl.J_2()) != null) {
               ElementSelector.select(contentElement, "blockquote.bb_quote").a();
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
            if (contentElement == null) {
               // Reached when there is no content element. The first selector with non-blank
               // trimmed text supplies the text; otherwise the whole-node fallback below is used.
               Iterator fallbackIterator = selectors.iterator();

               while(true) {
                  if (!fallbackIterator.hasNext()) {
                     // No text block matched: strip page chrome and use the whole node's text
                     xe0 fallbackElement = nodeElement.J_2();
                     fallbackElement.getClass();
                     ElementSelector.select(fallbackElement, "script, style, .toolbar-area, .menu-btns, input, textarea, .comment-reply, .user-info-main, .comments-footer, [onclick]").a();
                     String fallbackText = fallbackElement.U();
                     fallbackText.getClass();
                     // Runs of whitespace collapse to one space before trimming, e.g. " a \n  b "
                     // gives "a b".
                     text = TextUtils2.trim(new ib2("\\s+").f(fallbackText, " ")).toString();
                     break;
                  }

                  xe0 textElement = ElementSelector.selectFirst(nodeElement, (String)fallbackIterator.next());
                  if (textElement != null) {
                     String rawText = textElement.U();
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

               // When a content element exists, text is never null; it becomes an empty string
               // when the body has no text.
               if (text == null) {
                  text = "";
               }
            }

            List imageUrlList;
            if (contentElement != null) {
               // Keeps insertion order and adds a URL found twice only once.
               AbstractCollection imageUrls = new LinkedHashSet();
               ArrayList imageCandidates = ElementSelector.select(contentElement, "img, a[href]");
               imageCandidates.getClass();
               int candidateCount = imageCandidates.size();
               int candidateIndex = 0;

               candidates:
               while(candidateIndex < candidateCount) {
                  xe0 element = (xe0)imageCandidates.get(candidateIndex);
                  // The index advances before any continue, so every skip still moves on to the
                  // next candidate.
                  ++candidateIndex;
                  xe0 targetElement;
                  // An img is used as is. A link uses the first img inside it, and a link with no
                  // img is judged by its href alone below.
                  if (EqualityUtil.equal(element.g.e, "img")) {
                     targetElement = element;
                  } else {
                     targetElement = ElementSelector.selectFirst(element, "img");
                  }

                  Iterable imageAttributes = CommentParser.IMAGE_ATTRIBUTES;
                  if (targetElement != null) {
                     String cacheString = ListUtils.join(ArrayLists.listOf(new String[]{targetElement.c("class").trim(), targetElement.P(), targetElement.c("role")}), " ", null, null, null, 62);
                     cacheString = cacheString.toLowerCase(Locale.ROOT);
                     cacheString.getClass();
                     ArrayList sources = new ArrayList();

                     for(String attributeName : (Iterable<String>)imageAttributes) {
                        String attributeValue = targetElement.c(attributeName);
                        attributeValue.getClass();
                        String trimmedValue = TextUtils2.trim(attributeValue).toString();
                        if (TextUtils2.isBlank(trimmedValue)) {
                           trimmedValue = null;
                        }

                        if (trimmedValue != null) {
                           sources.add(trimmedValue);
                        }
                     }

                     // firstSource follows IMAGE_ATTRIBUTES order. Only this preferred source is
                     // checked against IGNORED_PATH_SUFFIXES, while every source is checked for a
                     // smile code.
                     String firstSource = (String)ListUtils.firstOrNull(sources);
                     if (firstSource == null) {
                        firstSource = "";
                     }

                     String firstSourceLower = firstSource.toLowerCase(Locale.ROOT);
                     firstSourceLower.getClass();

                     // Smileys, decorative images and 1px trackers are not comment images
                     for(Object source : sources) {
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

                     // Images declared 1 wide or 1 high are skipped; the check compares the exact
                     // string 1.
                     if (EqualityUtil.equal(targetElement.c("width"), "1") || EqualityUtil.equal(targetElement.c("height"), "1")) {
                        continue;
                     }
                  }

                  String imageUrl;
                  findUrl: {
                     if (targetElement != null) {
                        // Prefer the link wrapping the image, else its own source attributes
                        RuleMatcher destroyableVar = Evaluators.parse("a[href]");
                        xe0 rootVar = targetElement;

                        xe0 ancestor;
                        // matchSame takes the document root, so climb to the root first.
                        while((ancestor = rootVar.c) != null) {
                           rootVar = ancestor;
                        }

                        xe0 targetVar = targetElement;

                        // Walks from the image up through its ancestors; targetVar ends on the
                        // nearest a[href], or null when none matches.
                        while(!destroyableVar.matchSame(rootVar, targetVar)) {
                           targetVar = targetVar.c;
                           if (targetVar == null) {
                              break;
                           }
                        }

                        // A wrapping link's href wins over the image's own sources, e.g. a
                        // thumbnail inside a link yields the link's href.
                        if (targetVar != null) {
                           imageUrl = targetVar.c("href");
                           if (imageUrl != null) {
                              if (TextUtils2.isBlank(imageUrl)) {
                                 imageUrl = null;
                              }

                              if (imageUrl != null) {
                                 break findUrl;
                              }
                           }
                        }

                        for(Object attributeName : imageAttributes) {
                           String attributeValue = targetElement.c((String)attributeName);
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
                        String href = element.c("href");
                        href.getClass();
                        // The fragment, then the query, are cut before the extension test, e.g.
                        // x/photo.JPG?w=2#a becomes x/photo.jpg, which matches.
                        String path = TextUtils2.substringBefore(TextUtils2.substringBefore(href, '#'), '?');
                        String lowerPath = path.toLowerCase(Locale.ROOT);
                        lowerPath.getClass();
                        if ((new ib2(".*\\.(?:avif|gif|jpe?g|png|webp)$")).e(lowerPath)) {
                           imageUrl = element.c("href");
                        } else {
                           imageUrl = null;
                        }
                     }
                  }

                  if (imageUrl != null) {
                     element.d("data-comment-image-url", TextUtils2.trim(imageUrl).toString());
                     String attrValue = element.a("data-comment-image-url");
                     attrValue.getClass();
                     // Only absolute http and https URLs are kept; relative or other-scheme values
                     // are dropped.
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

            List emptyList = fg0.c;
            if (imageUrlList == null) {
               imageUrlList = emptyList;
            }

            Comment comment;
            // Only nodes with text, an image or a quote become a Comment. Replies are parsed
            // inside this branch, so an empty parent's replies are dropped with it.
            if (!TextUtils2.isBlank(text) || !imageUrlList.isEmpty() || quote != null) {
               ArrayList authorLinks = ElementSelector.select(nodeElement, "a.user-link, .user-info a[href], .user-info-main a[href], .comment-author a[href], a[href*=/users/]");
               authorLinks.getClass();
               int linkCount = authorLinks.size();
               xe0 authorLink = null;

               // The first author link with visible text wins; links without text, e.g. image-only
               // links, are skipped.
               for(int linkIndex = 0; linkIndex < linkCount; ++linkIndex) {
                  xe0 link = (xe0)authorLinks.get(linkIndex);
                  String linkText = link.U();
                  linkText.getClass();
                  if (!TextUtils2.isBlank(TextUtils2.trim(linkText).toString())) {
                     authorLink = link;
                     break;
                  }
               }

               String authorName;
               findAuthor: {
                  if (authorLink != null) {
                     String linkText = authorLink.U();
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

                  // Fallback when no author link has text; authorName stays null if this element
                  // is absent or blank.
                  xe0 nameElement = ElementSelector.selectFirst(nodeElement, ".user-name, .comment-author");
                  String nameText;
                  if (nameElement == null || (nameText = nameElement.U()) == null) {
                     authorName = null;
                  } else {
                     authorName = TextUtils2.trim(nameText).toString();
                     if (TextUtils2.isBlank(authorName)) {
                        authorName = null;
                     }
                  }
               }

               xe0 dateElement = ElementSelector.selectFirst(nodeElement, ".date, .i-time, time, .comment-date, .user-info-main span");
               String dateText;
               String rawDate;
               if (dateElement == null || (rawDate = dateElement.U()) == null) {
                  dateText = null;
               } else {
                  dateText = TextUtils2.trim(rawDate).toString();
                  if (TextUtils2.isBlank(dateText)) {
                     dateText = null;
                  }
               }

               String avatarUrl = ElementUtils.findAttr(nodeElement, "img[src]");
               // Replies come from commentNode, not nodeElement, and get this comment's id as
               // their topParentId.
               ArrayList replies = parseComments(commentNode, mapTarget);
               boolean editable = ElementSelector.selectFirst(nodeElement, "a[href*=showCommentEdit]") != null;
               String profileUrl = null;
               if (authorLink != null) {
                  // Only the chosen author link supplies profileUrl; a name from the fallback
                  // selector leaves it null.
                  profileUrl = ElementUtils.attrValue(authorLink, "href");
                  if (TextUtils2.isBlank(profileUrl)) {
                     profileUrl = null;
                  }
               }

               comment = new Comment(mapTarget, topParentId, authorName, profileUrl, avatarUrl, dateText, text, replies, imageUrlList, contentText, quote, editable);
            } else {
               comment = null;
            }

            // Each child contributes zero or one comment here, or several through an id-less
            // wrapper.
            result = comment != null ? Singletons.singletonList(comment) : emptyList;
         } else {
            result = parseComments(commentNode, topParentId);
         }

         su.L0(comments, result);
      }

      return comments;
   }
}
