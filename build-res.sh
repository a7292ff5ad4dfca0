#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the classpath and makes R with aapt.
# Usage: build-res.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1; framework=$2; base=$(cd "$(dirname "$0")" && pwd)
aar=$target/aar; classes=$target/classes; r=$target/generated-sources/r
mkdir -p "$aar" "$classes" "$r"
packages=(); res=()
for f in "$target"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    unzip -qo "$f" -d "$aar/$name"
    for jar in "$aar/$name"/classes.jar "$aar/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    [ -d "$aar/$name/res" ] || continue
    find "$aar/$name/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/$name/AndroidManifest.xml" | head -1)")
    res+=(-S "$aar/$name/res")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
if ! out=$(aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
        "${assets[@]}" -J "$r" -F "$target/resources.ap_" \
        --extra-packages "$(IFS=:; echo "${packages[*]}")" -S "$base/src/main/res" "${res[@]}" 2>&1); then
    echo "$out" >&2; exit 1
fi
