#!/usr/bin/env bash
# Run by Maven in the build directory, with the project folder as its argument: unpacks the AARs that copy-dependencies left in aars/ and test-aars/,
# puts their classes on the class paths, and makes R and resources.ap_ with Debian's aapt.
set -e
base=$1
rm -rf aar test-aar generated-sources/r merged-assets
mkdir -p aar test-aar generated-sources/r merged-assets classes test-classes
unpack() {
    for f in "$1"s/*.aar; do
        [ -f "$f" ] || continue
        d="$1/$(basename "$f" .aar)"
        mkdir -p "$d" && unzip -qo "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ ! -f "$j" ] || unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? = 11 ]
        done
    done
    return 0
}
unpack aar classes
unpack test-aar test-classes
res=() packages=()
for d in aar/*; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    [ -d "$d/assets" ] && cp -r "$d/assets/." merged-assets/
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." merged-assets/
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A merged-assets -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$extra" -F resources.ap_
