package unnamed;

import java.util.Random;

public final class RandomHolder extends BaseRandom {
   public final ThreadLocalProvider randomStore = new ThreadLocalProvider(1);

   @Override
   public final Random getRandom() {
      // Each thread gets the Random held by randomStore; a null value throws.
      Object random = this.randomStore.get();
      random.getClass();
      return (Random)random;
   }
}
