#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AndroidX AARs onto the class path,
# then makes R and the resource package with Debian's aapt (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aars" "$T/generated-sources/r" "$T/android"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"
res=() pkgs=()
unpack() { # $1: AAR list written by maven-dependency-plugin, $2: class folder
    local list aar d j
    IFS=: read -ra list < "$1" || true
    for aar in "${list[@]}"; do
        d=$T/aars/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$d"
        unzip -qo "$d/classes.jar" -d "$2"
        for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
        if [ "$2" = "$T/classes" ] && [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
        if [ "$2" = "$T/classes" ] && [ -s "$d/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
        fi
    done
}
unpack "$T/aars-main.txt" "$T/classes"
unpack "$T/aars-test.txt" "$T/test-classes"
extra=$(IFS=:; echo "${pkgs[*]}")
# Debian's framework-res (API 29) lacks the specialUse flag: aapt gets the manifest without it.
sed 's/ android:foregroundServiceType="[^"]*"//' src/main/AndroidManifest.xml > "$T/android/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$T/android/AndroidManifest.xml" \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/android/resources.ap_"
python3 build/swap_types.py "$T/android/resources.ap_" "$T/generated-sources/r"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=com.samsung.android.appbooster
PROPS
