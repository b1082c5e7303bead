#!/usr/bin/env bash
# Links src/main/res with the unpacked AARs' res through Debian's aapt (apt-get install aapt
# android-framework-res): R classes for the app and each library, the resource package that
# Robolectric loads, and the AARs' classes put on the class path through target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
rm -rf $t/aar-res $t/generated-sources/r $t/aar
mkdir -p $t/aar $t/aar-res $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
sources=()
packages=(com.applovin.sdk)
for file in $t/aars/*.aar; do
    name=$(basename "$file" .aar)
    aar=$t/aar/$name
    unzip -qo "$file" -d "$aar"
    if [ -f "$aar/classes.jar" ]; then
        unzip -qo "$aar/classes.jar" -d $t/classes
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        cp -r "$aar/res" $t/aar-res/"$name"
        # This aapt reads neither <id/> in values, format on attrs of the android namespace,
        # android:lStar (newer than the API 29 framework-res) nor "@id/" to a new id in layouts.
        find $t/aar-res/"$name" -name '*.xml' -exec perl -0pi -e '
            s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
            s/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g;
            s/(<attr)\s+format="[^"]*"(\s+name="android:)/$1$2/g;
            s/<attr name="android:lStar"\s*\/>//g;
            s/<item name="android:lStar">[^<]*<\/item>//g;
            s/\s+android:lStar="[^"]*"//g;
        ' {} +
        find $t/aar-res/"$name" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        sources+=(-S $t/aar-res/"$name")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf $t/classes/META-INF
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${sources[@]}" --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
# core reads ColorStateListItem_android_lStar: the same index as its lStar attribute, which
# stands in for the framework's on older releases.
find $t/generated-sources/r -name R.java -exec perl -pi -e \
    's/^(\s*public static (?:final )?int )ColorStateListItem_lStar(\s*=\s*\d+;)$/$&\n$1ColorStateListItem_android_lStar$2/' {} +
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.calranex.morsecode
EOF
