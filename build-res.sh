#!/bin/bash
# Run by Maven (pom.xml, generate-sources): unzips the AARs that Maven copied into target/aar,
# puts their classes into target/classes (test-only ones into target/test-classes), then has aapt
# make R and target/res.ap_ from the app's and the libraries' resources, for javac and Robolectric.
set -e
t=target
res=()
pkgs=()
unpack() {
    d=$t/aar/x/$(basename "$1" .aar)
    mkdir -p "$d" "$2"
    unzip -q -o "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$2"; fi
    for j in "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
}
for a in $t/aar/main/*.aar; do
    unpack "$a" $t/classes
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
for a in $t/aar/test/*.aar; do
    if [ ! -f "$t/aar/main/$(basename "$a")" ]; then unpack "$a" $t/test-classes; fi
done
mkdir -p $t/generated-sources/aapt $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/aapt -F $t/res.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/res.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valtavel.nostalgictv
END
