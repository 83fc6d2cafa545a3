#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to TARGET/aars (main/ and test/): their classes go to
# TARGET/classes or TARGET/test-classes, their resources to aapt, which writes R for the app and
# for each library into TARGET/generated-sources/r and packs TARGET/resources.ap_ for Robolectric.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$target/aars/unpacked" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
for scope in main test; do
    out="$target/classes"
    [ "$scope" = test ] && out="$target/test-classes"
    for aar in "$target/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aars/unpacked/$(basename "$aar" .aar)"
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd "$out" && jar xf "$jar")
        done
        rm -rf "$out/META-INF"
        [ "$scope" = main ] && [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        if [ "$scope" = main ] && [ -s "$dir/R.txt" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            [[ " ${packages[*]} " == *" $pkg "* ]] || packages+=("$pkg")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
