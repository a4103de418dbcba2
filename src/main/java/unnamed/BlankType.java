/*
 * Node evaluator, printed as :blank, that matches nodes whose text CharUtils.isBlank accepts, at a
 * fixed cost of 4.
 */
package unnamed;

public final class BlankType extends NodeEvaluator {
   @Override
   public final boolean matches(Node node) {
      return CharUtils.isBlank(node.text());
   }

   @Override
   public final int cost() {
      return 4;
   }

   @Override
   public final String toString() {
      return ":blank";
   }
}
