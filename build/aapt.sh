#!/usr/bin/env bash
# Build step run by Maven (generate-sources): aapt makes R from the app's and the AARs' resources,
# and the AARs' classes are unpacked into target/classes, since Maven puts no AAR on a class path.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$PWD/target
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/classes/com/android/tools" "$out/aars"
for file in "$out"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    [ -d "$out/aars/$name" ] || unzip -qo "$file" -d "$out/aars/$name"
done
res=()
pkgs=()
for aar in "$out"/aars/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && (cd "$out/classes" && unzip -qo "$jar")
    done
    if [ -d "${aar}res" ] && [ -n "$(ls -A "${aar}res")" ]; then
        res+=(-S "${aar}res")
        pkgs+=("$(grep -o 'package="[^"]*"' "${aar}AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# com.calrimex.Manifest is a source file of the app; aapt writes one beside each R.
find "$out/generated-sources/r" -name Manifest.java -delete
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
PROPS
