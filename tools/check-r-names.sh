#!/bin/sh
# Lists app R names the code references (R.<type>.<name> in src/main/java; not android.R, nor files
# that import android.R) that target/R.txt lacks. Run after `mvn -B -q test-compile` (aapt writes
# target/R.txt). appcompat's abc_* come from the library and are in R.txt too.
cd "$(dirname "$0")/.." || exit 2
[ -f target/R.txt ] || { echo "target/R.txt missing: run mvn -B -q test-compile first" >&2; exit 2; }
grep -rlE '\bR\.[a-z]+\.' src/main/java | xargs grep -LE '^import android\.R;?\s*$' \
  | xargs grep -hoP '(?<![\w.])(com\.teltano\.povarenok\.)?R\.(anim|array|attr|bool|color|dimen|drawable|id|integer|layout|menu|mipmap|plurals|raw|string|style|styleable|xml)\.\w+' \
  | sed 's/^com\.teltano\.povarenok\.//' | awk -F. '{print $2" "$3}' > target/r-refs.txt
# Kotlin files that import the app R under another name (`import com.teltano.povarenok.R as AppR`)
grep -rl 'import com\.teltano\.povarenok\.R as ' src/main/java | while read -r f; do
  a=$(sed -n 's/^import com\.teltano\.povarenok\.R as \([A-Za-z]*\).*/\1/p' "$f")
  grep -hoE "\b$a\.[a-z]+\.[A-Za-z0-9_]+" "$f" | awk -F. '{print $2" "$3}'
done >> target/r-refs.txt
sort -u -o target/r-refs.txt target/r-refs.txt
awk '{print $2" "$3}' target/R.txt | sort -u > target/r-have.txt
missing=$(comm -23 target/r-refs.txt target/r-have.txt)
if [ -n "$missing" ]; then echo "Missing from R:"; echo "$missing"; exit 1; fi
echo "All $(wc -l < target/r-refs.txt) referenced R names exist."
