package unnamed;

public final class ObjectAdapterFactory implements AdapterFactory {
   public final int numberPolicy;

   public ObjectAdapterFactory(int numberPolicy) {
      this.numberPolicy = numberPolicy;
   }

   @Override
   public final ValueAdapter create(GsonParser gson, TypeTokenWrapper type) {
      if (type.rawType == Object.class) {
         return new ObjectValueAdapter(gson, this.numberPolicy);
      }
      return null;
   }
}
