#!/usr/bin/env bash
# Called by Maven (generate-sources) with the target folder: puts the AARs' classes on the class paths, unpacks
# their res (rewritten for aapt 1), makes R and the resources apk with aapt, and writes Robolectric's config.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
classes=$target/classes
tests=$target/test-classes
libres=$target/aar-res
mkdir -p "$classes" "$tests" "$libres"

unpack() { # aar, folder to unzip its classes into
    local aar=$1 into=$2 name tmp
    name=$(basename "$aar" .aar)
    tmp=$target/aar/$name
    if [ ! -d "$tmp" ]; then
        mkdir -p "$tmp" && unzip -q -o "$aar" -d "$tmp"
    fi
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$into"
    done
    if [ "$into" = "$classes" ] && [ -s "$tmp/R.txt" ] && [ ! -d "$libres/$name" ]; then
        mkdir -p "$libres/$name"
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 > "$libres/$name/package"
        if [ -d "$tmp/res" ]; then
            cp -r "$tmp/res" "$libres/$name/res"
            # aapt 1 reads aapt2's output only with these rewrites, of the same meaning
            find "$libres/$name/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
                -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
            mkdir -p "$libres/$name/res/values"
            { echo '<resources>'; awk '$2=="id"{print "<item type=\"id\" name=\"" $3 "\"/>"}' "$tmp/R.txt"; echo '</resources>'; } \
                > "$libres/$name/res/values/aapt_ids.xml"
        fi
    fi
}

for aar in "$target"/aars-main/*.aar; do unpack "$aar" "$classes"; done
for aar in "$target"/aars-test/*.aar; do
    [ -f "$target/aars-main/$(basename "$aar")" ] || unpack "$aar" "$tests"
done

bash "$root/build/aapt.sh" "$target/generated-sources" "$libres"
find "$target/generated-sources/r" -name R.java > "$target/r-sources.txt"
javac -nowarn --release 8 -d "$classes" @"$target/r-sources.txt"

mkdir -p "$tests/com/android/tools"
cat > "$tests/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/generated-sources/resources.apk
android_custom_package=org.solrito.c7j.rec
PROPS
