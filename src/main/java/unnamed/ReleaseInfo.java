/*
 * Immutable value describing a published release: tag, version, changelog text, publication time
 * and its list of assets. Equality and hashing cover all five fields, so two instances built from
 * the same data are interchangeable.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ReleaseInfo {
   public final String tagName;
   public final String version;
   public final String changelog;
   public final String publishedAt;
   /**
    * Raw list whose element type comes from whoever builds it; equals and hashCode rely on the
    * list's own element-wise comparison.
    */
   public final List assets;

   public ReleaseInfo(String tagName, String version, String changelog, String publishedAt, List assets) {
      super();
      this.tagName = tagName;
      this.version = version;
      this.changelog = changelog;
      this.publishedAt = publishedAt;
      this.assets = assets;
   }

   @Override
   public String toString() {
      return "ReleaseInfo(tagName=" + this.tagName + ", version=" + this.version + ", changelog=" + this.changelog + ", publishedAt=" + this.publishedAt + ", assets=" + this.assets + ")";
   }

   @Override
   public int hashCode() {
      // Fields fold in declaration order: ((((h(tag)*31 + h(version))*31 + h(changelog))*31 +
      // h(publishedAt))*31 + h(assets).
      int result = this.tagName.hashCode();
      result = result * 31 + this.version.hashCode();
      result = result * 31 + this.changelog.hashCode();
      result = result * 31 + this.publishedAt.hashCode();
      result = result * 31 + this.assets.hashCode();
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReleaseInfo)) {
         return false;
      } else {
         ReleaseInfo info = (ReleaseInfo)other;
         // The first two fields use null-tolerant comparison; the rest call equals directly on
         // this instance's value.
         if (!Intrinsics.areEqual(this.tagName, info.tagName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.version, info.version)) {
            return false;
         } else if (!this.changelog.equals(info.changelog)) {
            return false;
         } else if (!this.publishedAt.equals(info.publishedAt)) {
            return false;
         } else {
            return this.assets.equals(info.assets);
         }
      }
   }
}
