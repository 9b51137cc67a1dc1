#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): puts the unpacked AARs' classes into target/classes,
# then runs Debian's aapt over the app's and the AARs' resources. It writes R for the app, each AAR and
# every other R package the code imports, the resource table target/app.ap_, and Robolectric's
# test_config.properties that points at them.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res=()
pkgs=(com.quabelio.qckj.yhc com.quabelio.qckj.gromore com.quabelio.qckj.ad com.quabelio.qckj.yhcadapter
      cn.evvitra.ad.tobid.adapter com.pelravik.adranfengsdk com.bytedance.sdk.nov.novsdk_core)
for file in "$T"/aars/*.aar; do
    aar="${file%.aar}/"
    if [ ! -d "$aar" ]; then
        unzip -qo "$file" -d "$aar"
        # Debian's aapt knows <item type="id"> only, not the newer <id> tag
        [ -d "$aar/res/values" ] && sed -i 's|<id name=|<item type="id" name=|' "$aar"/res/values/*.xml
    fi
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*'
        # Kotlin finds the top-level functions (extensions) of a jar through its module file
        unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$T/classes" || [ $? = 11 ]
    done
    if [ -d "$aar/res" ]; then
        res+=(-S "$aar/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -J "$T/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" \
    "${assets[@]}" \
    --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.quabelio.qckj
EOF
