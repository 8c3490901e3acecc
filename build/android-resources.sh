#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied (their classes go on the class path) and runs
# Debian's aapt over the app's res/ and the support libraries' res/: R.java and the resource APK.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r" "$target/aars/unpacked"
res_dirs=()
for scope in compile test; do
    for aar in "$target"/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$target/aars/unpacked/$name"
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        out="$target/classes"
        [ "$scope" = test ] && out="$target/test-aar-classes"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && { unzip -q -o "$jar" -x "META-INF/*" -d "$out" || [ $? -eq 11 ]; }  # 11: nothing but META-INF
        done
        case "$name" in
            *.appcompat-v7-*|*.support-compat-*|*.support-media-compat-*|*.recyclerview-v7-*|*.coordinatorlayout-*)
                [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res");;
        esac
    done
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages com.zalvonex.baselibrary:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.mediacompat:android.support.coordinatorlayout \
    -F "$target/resources.ap_"
# The report font (the classpath resource /assets/msyh.ttf): a copy of a machine font with Chinese
# and Latin glyphs.
mkdir -p "$target/classes/assets"
cp /usr/share/fonts/truetype/arphic-gbsn00lp/gbsn00lp.ttf "$target/classes/assets/msyh.ttf"
