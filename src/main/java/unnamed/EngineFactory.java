/*
 * Returns one of two values picked by kind. Kind 0 returns the shared r70.f. Any other kind builds
 * a new value from a fresh it2, a w20 around re0.i, the client's lazily held c value and the label
 * "ktor-okhttp-context".
 */
package unnamed;

public final class EngineFactory implements xr0 {
   public final int kind;
   public final az0 client;

   public EngineFactory(az0 client, int kind) {
      this.kind = kind;
      this.client = client;
   }

   @Override
   public final Object a() {
      switch (this.kind) {
         case 0:
            h80 dispatcher = ac0.a;
            return r70.f;
         default:
            it2 job = new it2(null);
            re0 handler = re0.i;
            return ke3.K(job, new w20(handler)).A((h20) this.client.c.getValue()).A(new k20("ktor-okhttp-context"));
      }
   }
}
